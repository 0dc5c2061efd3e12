package app.radio

import activity.SelectedTabNavigation
import app.args.NavBackStackEntry
import player.PlayerStateFlows
import U8.PlaybackStateObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ObservePlaybackContinuation(
    private val viewModel: RadioShowDetailsViewModel,
    private val playerHolder: SelectedTabNavigation,
    private val episodeKey: String,
    private val startPosition: Long
) {
    suspend fun invoke() {
        val show = viewModel.loadShowRobustly(LoadShowContinuation(episodeKey, viewModel, startPosition))

        // When no show loads, the back stack entry is cleared and no observers are registered.
        if (show == null) {
            (playerHolder.entry as NavBackStackEntry).clear()
        } else {
            // Cancel any earlier collector first, so repeated calls keep only one followed-shows
            // collection running.
            viewModel.loadJob?.cancel()
            viewModel.loadJob = viewModel.viewModelScope.launch {
                ObserveFollowedShowsContinuation(viewModel).invoke()
            }

            // Register the playing-episode listener only once, wrapped in an observer
            val playingEpisodeUpdateUseCase = viewModel.onPlayingEpisodeUpdateUseCase
            val listener = viewModel.playingEpisodeListener
            val observers = playingEpisodeUpdateUseCase.observers
            // The observers map, keyed by listener, keeps the same listener from being wrapped and
            // added twice.
            if (!observers.containsKey(listener)) {
                val observer = PlaybackStateObserver(playingEpisodeUpdateUseCase, listener)
                observers[listener] = observer
                (playingEpisodeUpdateUseCase.playerStateFlows as PlayerStateFlows)
                    .playingEpisode
                    .addListener(observer)
            }

            // Also observe player status updates
            viewModel.onPlayerStatusUpdateUseCase
                .addListener(viewModel.playerStatusListener)
        }
    }
}
