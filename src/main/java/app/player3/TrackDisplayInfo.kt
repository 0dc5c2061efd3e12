package app.player3

import app.cache2.ProfileRegistry

/** What the player shows of the playing track; [isAiring] while it is live radio. */
data class TrackDisplayInfo(
    val title: String,
    val artist: String,
    val totalMilliseconds: Int,
    val isAiring: Boolean,
    val images: ProfileRegistry?,
)
