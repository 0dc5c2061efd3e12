/*
 * Fetches a playlist by id and fills the view model's playlist, followed and playback holders from
 * it. On failure it logs, emits a one-off error status and leaves those holders untouched. A
 * successful null result clears playlistState and stops.
 */
package app.playlist.followed

import app.model.state.Failure

class PlaylistLoader(
    private val viewModel: PlaylistContextMenuViewModel,
    private val playlistId: Long
) {
    suspend fun load() {
        // The id is set before the fetch, so it is recorded even if the fetch fails.
        viewModel.requestedPlaylistId = playlistId

        val result = viewModel.getPlaylistUseCase.getPlaylistDetailById(playlistId)

        if (result is Failure) {
            viewModel.logger.error("Failed to load playlist by id $playlistId", result.throwable)

            viewModel.playlistStatus.value =
                PlaylistActionStatus.UNABLE_TO_LOAD_PLAYLIST

            viewModel.playlistStatus.value =
                null

            // Does not retry here; the caller may call load() again after the failure signal.
            return
        }

        val response = result.getOrNull()

        viewModel.playlistState.value = response

        if (response == null) {
            return
        }

        viewModel.loadedPlaylist = response

        val followed =
            viewModel.isPlaylistFollowedUseCase.isFollowed(response)

        viewModel.followedState.value = followed

        viewModel.playbackState.value =
            if (viewModel.isPlayingPlaylistUseCase.isPlaying(response)) {
                PlaybackState.Playing
            } else {
                PlaybackState.Paused
            }
    }
}
