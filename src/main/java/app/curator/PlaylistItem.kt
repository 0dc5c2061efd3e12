/*
 * Wraps one Playlist as a single row of the list.
 */
package app.curator

import app.playlists3.Playlist

internal data class PlaylistItem(val playlist: Playlist) : ListRow()
