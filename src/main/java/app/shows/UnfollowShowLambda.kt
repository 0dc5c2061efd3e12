/*
 * Unfollows one show through the view model's unfollow use case.
 */
package app.shows

import app.data.schedule.Show

class UnfollowShowLambda(
    private val owner: FollowedShowsViewModel,
    private val show: Show
) {
    internal suspend fun unfollow() {
        owner.unfollowShowUseCase.unfollowShow(show)
    }
}
