package app.radio

import app.channel3.Channel

/**
 * The show details banner (RadioShowDetailsAdapter's first row): name, artists, schedule and next
 * start on its channel, image template, and whether that channel plays (null: the show is not on air).
 */
data class HeaderBannerInfo(
    val title: String?,
    val artist: String?,
    val periodicality: String?,
    val time: String?,
    val channel: Channel?,
    val imageTemplate: String?,
    val isPlaying: Boolean?
)

/** The follow/share row: follow state and the show's description. */
data class HeaderInfo(val isFollowing: Boolean, val showDescriptionHtml: String?)

/** The episode rows shown so far, and whether the last page was loaded. */
data class PreviousItems(val items: List<EpisodeInfo>, val allItemsLoaded: Boolean)

/** Load errors of the show details screen; ShowDetailsCallback1 picks the message by ordinal. */
enum class ErrorType { SHOW_NOT_FOUND, EPISODE_NOT_FOUND, UNABLE_TO_LOAD_SHOW, UNABLE_TO_LOAD_EPISODE }
