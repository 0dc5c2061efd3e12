/*
 * Player context carrying the playlist being played, tagged with the Playlist player kind.
 */
package player

import app.playlists3.Playlist

data class PlaylistPlayerContextInfo(
    val playlist: Playlist
) : PlayerContextInfo(PlayerKind.Playlist) {
}
