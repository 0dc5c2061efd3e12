/*
 * Pauses playback through pauseUseCase, with adjacent-channel fetching on stop turned off.
 */
package app.playlist.detail

suspend fun PlaylistDetailViewModel.pausePlaybackCoroutine() {
    pauseUseCase(isFetchingAdjacentChannelOnStop = false)
}
