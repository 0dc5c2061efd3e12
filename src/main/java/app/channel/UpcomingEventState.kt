/*
 * Pairs an upcoming event with its following, live and playing flags.
 */
package app.channel

import app.data.schedule.UpcomingEvent

data class UpcomingEventState(
    val upcomingEvent: UpcomingEvent,
    val isFollowing: Boolean,
    val isLive: Boolean,
    val isPlaying: Boolean,
)
