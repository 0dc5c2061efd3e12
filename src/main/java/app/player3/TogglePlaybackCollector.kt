/*
 * Toggles playback through the toggle use case unless resolvePlaybackState reports NoContent, in
 * which case it returns without calling it; a Failure result is passed to handleLoadError.
 */
package app.player3

import app.model.state.Failure

/**
 * Toggles playback when there is content to play.
 */
class TogglePlaybackCollector(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        when (PlayerViewModel.resolvePlaybackState(viewModel)) {
            PlaybackState.NoContent -> return
            PlaybackState.Playing, PlaybackState.Paused -> {}
        }

        val togglePlaybackUseCase = viewModel.togglePlaybackUseCase
        val result = togglePlaybackUseCase.togglePlayback()
        if (result is Failure) {
            PlayerViewModel.handleLoadError(viewModel, result.throwable)
        }
    }
}
