package app.shows

import app.model.state.Failure
import app.model.state.Success

class NextPageLoader(private val owner: ShowGridViewModel) {
    internal suspend fun load() {
        if (owner.stateLiveData.value !is ShowsPage) return

        // Pages hold 24 shows each; the next page number follows from what is already loaded
        val currentPage = owner.pageItems.size / 24 + 1
        // With 48 shows loaded this asks for page 3.
        val result = owner.fetchPage(currentPage)

        if (result is Success) {
            val newShows = result.getOrNull()!!
            owner.pageItems.addAll(newShows)
            // Fewer than 24 new shows means the last page was reached.
            owner.publishItems(canPaginate = newShows.size >= 24)
        }

        if (result is Failure) {
            owner.eventLiveData.value = ShowsPageError.SHOWS_PAGE_LOADING_FAILURE
        }
    }
}
