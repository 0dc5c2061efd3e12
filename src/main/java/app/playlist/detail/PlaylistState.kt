package app.playlist.detail

/**
 * What the playlist detail shows: the playlist, or why it has none.
 */
sealed interface PlaylistState

/** The playlist is being loaded. */
object Loading : PlaylistState

/** The playlist could not be loaded (a one-shot error event). */
object PlaylistLoadError : PlaylistState

/** No playlist has the id or slug; the screen is left. */
object PlaylistNotFound : PlaylistState

/** One-shot events of the follow toggle: followed / unfollowed (with the playlist's name), or failed. */
data class PlaylistFollowed(val name: String?)
data class PlaylistUnfollowed(val name: String?)
object FollowFailed
object UnfollowFailed
