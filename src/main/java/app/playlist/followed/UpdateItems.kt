package app.playlist.followed

/**
 * A state of a playlists page's items.
 */
sealed interface UpdateItems

/**
 * A row of a playlists grid.
 */
sealed class Item
