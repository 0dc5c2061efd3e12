/*
 * Collects each non-null followed-shows update and applies it to the view model until cancelled.
 */
package app.shows

import kotlinx.coroutines.flow.filterNotNull

class FollowedShowsObserver(private val owner: FollowedShowsViewModel) {
    internal suspend fun observe() {
        owner.onFollowedShowsUpdateUseCase.repository.followedShowsState.filterNotNull().collect {
            owner.applyShows(it)
        }
    }
}
