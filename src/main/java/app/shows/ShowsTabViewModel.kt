package app.shows

import app.main2.UIConfig
import activity.SimpleDestination
import androidx.lifecycle.viewModelScope
import app.ordering.ItemOrdering as FollowedSortOrder
import kotlinx.coroutines.launch
import app.model.state.Success

class ShowsTabViewModel : TabViewModel() {
    lateinit var getFollowedShowsUseCase: FetchFollowedShowsUseCase

    /** Opens the screen on the tab [tabName] names ("followed", "scheduled"), else on the one the follows pick. */
    fun openMix(navigation: SimpleDestination, tabName: String?) {
        this.navigation = navigation
        viewModelScope.launch { TabLoader(this@ShowsTabViewModel, tabName.orEmpty()).load() }
    }
    /** Opens the scheduled shows, as the "scheduled" tab does. */
    fun openScheduled() = (destination() as SimpleDestination).navController.navigate(com.obrezo.app.R.id.showsAllDestination)
    /** Opens the styles list in the shows context: a style there opens its shows. */
    fun openStyles() = (destination() as SimpleDestination).navController.navigate(com.obrezo.app.R.id.showStylesFragment)

    override val title = "Shows"
    override val config = UIConfig(true, false, false, true, false, true, true, true)

    companion object {
        // FOLLOWED only when the fetch succeeds with at least one show; a failure or an empty list
        // falls back to ALL.
        suspend fun resolveTab(viewModel: ShowsTabViewModel): ShowTab {
            val result = viewModel.getFollowedShowsUseCase.repository.fetchFollowedShows(FollowedSortOrder.FOLLOW_DATE)

            return if (result is Success && result.getOrNull().orEmpty().isNotEmpty()) {
                ShowTab.FOLLOWED
            } else {
                ShowTab.ALL
            }
        }
    }
}
