/*
 * Follows or unfollows a show based on its current status, then rebuilds schedule items.
 */
package renlerex

import app.data.schedule.Show

internal suspend fun RenleRexViewModel.toggleFollowShow(show: Show) {
    if (isFollowingShowUseCase.isFollowing(show)) {
        unfollowShowUseCase.unfollowShow(show)
    } else {
        followShowUseCase.followShow(show)
    }
    buildScheduleItems()
}
