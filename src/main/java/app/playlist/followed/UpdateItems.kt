package app.playlist.followed

/**
 * A state of a playlists page's items.
 */
sealed interface UpdateItems

/**
 * A row of a playlists grid.
 */
sealed interface PlaylistEntry

/**
 * A row that shows one playlist.
 */
sealed class Item : PlaylistEntry
