/*
 * Pairs an upcoming event with follow, live and nullable playing flags.
 */
package app.radio

import app.data.schedule.UpcomingEvent

data class RadioShowEventState(
    val upcomingEvent: UpcomingEvent,
    val isFollowing: Boolean,
    val isLive: Boolean,
    val isPlaying: Boolean?,
)
