package app.search2

import app.search.SearchTab
import com.obrezo.app.ui.search.SearchFragment

class SearchBackHandler(private val fragment: SearchFragment) {

  fun onClose() {
    // No-op
  }

  /** The box's text is the screen's query. */
  fun onQuery(query: String) = fragment.searchViewModel.setQuery(query)

  fun handleBack(): Boolean {
    val viewModel = fragment.searchViewModel
    val currentState = viewModel.stateFlowView.value
    // On any tab other than ALL, back switches to ALL and returns false instead of closing search.
    if (currentState.selectedTab() != SearchTab.ALL) {
      viewModel.selectTab(SearchTab.ALL)
      return false
    } else {
      val host = fragment.searchViewModel.navigation as SearchNavHost
      // Same id as SearchNavHost.destinationId: leaves the search screen.
      host.navController.popBackStack(2131362966, true, false)
      return true
    }
  }
}
