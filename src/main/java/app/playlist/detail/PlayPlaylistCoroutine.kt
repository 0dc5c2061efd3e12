/*
 * Passes the current playlist's id to the delayed play-and-expand use case.
 */
package app.playlist.detail

suspend fun PlaylistDetailViewModel.playPlaylistCoroutine() {
    playPlaylistAndExpandPlayerUseCase.launchDelayed(playlist.playlistId)
}
