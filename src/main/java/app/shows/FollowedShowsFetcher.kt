/*
 * Loads the followed shows once, ordered by follow date, then applies them on success or posts
 * SHOWS_LOADING_FAILURE on failure.
 */
package app.shows

import app.ordering.ItemOrdering as FollowedSortOrder
import app.model.state.Failure
import app.model.state.Success

class FollowedShowsFetcher(private val owner: FollowedShowsViewModel) {
    internal suspend fun fetch() {
        val result = owner.getFollowedShowsUseCase.repository.fetchFollowedShows(FollowedSortOrder.FOLLOW_DATE)

        if (result is Success) owner.applyShows(result.getOrNull()!!)
        if (result is Failure) owner.loadingEvents.value = ShowsError.SHOWS_LOADING_FAILURE
    }
}
