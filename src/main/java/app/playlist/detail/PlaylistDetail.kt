/*
 * Loaded-playlist variant of PlaylistState, carrying playing and followed flags.
 */
package app.playlist.detail

import app.playlists3.Playlist

data class PlaylistDetail(
    val playlist: Playlist,
    val isPlaying: Boolean,
    val isFollowed: Boolean,
) : PlaylistState
