package app.playlist.detail

suspend fun PlaylistDetailViewModel.pausePlaybackCoroutine() {
    // Pausing here only fetches the last saved playback context.
    pauseUseCase.fetchLastSavedContext()
}
