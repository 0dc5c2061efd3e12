package app.shows

import app.main2.UIConfig
import app.member.FollowedSortOrder
import app.model.state.Success

class ShowsTabViewModel : TabViewModel() {
    lateinit var getFollowedShowsUseCase: FetchFollowedShowsUseCase
    override val title = "Shows"
    override val config = UIConfig(true, false, false, true, false, true, true, true).copy(showTitle = false)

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
