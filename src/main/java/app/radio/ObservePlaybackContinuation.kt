package app.radio

import activity.SelectedTabNavigation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ObservePlaybackContinuation(
    private val viewModel: RadioShowDetailsViewModel,
    private val playerHolder: SelectedTabNavigation,
    private val episodeKey: String?,
    private val startPosition: Long
) {
    suspend fun invoke() {
        val show = viewModel.loadShowRobustly(LoadShowContinuation(episodeKey, viewModel, startPosition))

        // When no show loads, the back stack entry is cleared and no observers are registered.
        if (show == null) {
            playerHolder.exit()
        } else {
            // Cancel any earlier collector first, so repeated calls keep only one followed-shows
            // collection running.
            viewModel.loadJob?.cancel()
            viewModel.loadJob = viewModel.viewModelScope.launch {
                ObserveFollowedShowsContinuation(viewModel).invoke()
            }

            // Register the playing-episode listener only once, wrapped in an observer
            // The use case keeps the same listener from being added twice.
            viewModel.onPlayingEpisodeUpdateUseCase.addListener(viewModel.playingEpisodeListener)

            // Also observe player status updates
            viewModel.onPlayerStatusUpdateUseCase
                .addListener(viewModel.playerStatusListener)
        }
    }
}
