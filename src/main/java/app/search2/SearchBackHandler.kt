package app.search2

import androidx.lifecycle.viewModelScope
import app.search.SearchTab
import app.search.SelectTabCoroutine
import com.obrezo.app.ui.search.SearchFragment
import kotlinx.coroutines.launch

class SearchBackHandler(private val fragment: SearchFragment) {

  fun onClose() {
    // No-op
  }

  fun handleBack(): Boolean {
    val viewModel = fragment.searchViewModel
    val currentState = viewModel.stateFlowView.value
    // On any tab other than ALL, back switches to ALL and returns false instead of closing search.
    if (currentState.selectedTab() != SearchTab.ALL) {
      viewModel.viewModelScope.launch(block = SelectTabCoroutine(viewModel, SearchTab.ALL, null))
      return false
    } else {
      val host = fragment.searchViewModel.navigation() as SearchNavHost
      val navigation = host.navController.b
      // Same id as SearchNavHost.containerId.
      if (navigation.l(2131362966, true, false)) {
        navigation.b()
      }
      return true
    }
  }
}
