package app.show

import app.data.schedule.Show
import app.data.schedule.UpcomingEvent
import app.member.FollowedShowsSync
import org.joda.time.DateTime

/** A show's state for the show details screen: followed by the member, on air now. */
class ShowStateUseCase(private val followedShows: FollowedShowsSync) {

    /** Not followed when logged out or when the followed shows could not be loaded. */
    suspend fun isFollowing(show: Show): Boolean = followedShows.isFollowing(show) == true

    /** On air between its start and its end. */
    fun isCurrentlyAiring(event: UpcomingEvent): Boolean {
        val now = DateTime.now()
        val start = event.startAt ?: return false
        val end = event.endAt ?: event.duration?.let { start.plusSeconds(it) } ?: return false
        return !now.isBefore(start) && now.isBefore(end)
    }
}
