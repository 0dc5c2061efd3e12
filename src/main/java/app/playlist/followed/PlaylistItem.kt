/*
 * Grid row wrapping one playlist; the tap handlers unwrap it for its id.
 */
package app.playlist.followed

import app.playlists3.Playlist

data class PlaylistItem(val playlist: Playlist) : Item()
