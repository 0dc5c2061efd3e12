package app.playlist.detail

/**
 * What the playlist detail shows: the playlist, or why it has none.
 */
sealed interface PlaylistState
