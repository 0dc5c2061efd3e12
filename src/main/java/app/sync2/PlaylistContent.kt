/*
 * Wraps a Playlist as interaction content, the kind a ContentListened event carries.
 */
package app.sync2

import app.playlists3.Playlist

data class PlaylistContent(val playlist: Playlist): InteractionContent
