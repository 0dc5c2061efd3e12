/*
 * Exposes refreshPlaylist as a suspending entry point.
 */
package app.playlist.detail

suspend fun PlaylistDetailViewModel.reloadPlaylistCoroutine() {
    refreshPlaylist()
}
