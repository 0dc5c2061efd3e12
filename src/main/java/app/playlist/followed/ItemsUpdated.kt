/*
 * Items state carrying every row the playlists grid should show.
 */
package app.playlist.followed

data class ItemsUpdated(val items: List<Any>) : UpdateItems
