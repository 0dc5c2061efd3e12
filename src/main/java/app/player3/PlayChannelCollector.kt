/*
 * Decides what a play request starts, based on the current player context and track player info. A
 * channel context plays that channel by its id. Otherwise, with no track player info it plays
 * default content, with info that is already trying to play it does nothing, and in any other case
 * it starts playback through the play use case. Failures from the channel and default-content
 * paths go to handleLoadError.
 */
package app.player3

import player.ChannelPlayerContextInfo
import app.model.state.Failure

/**
 * Starts playback of the current channel, the current track or the default content.
 */
class PlayChannelCollector(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        val getPlayerContextUseCase = viewModel.getPlayerContextUseCase()
        val playerContext = getPlayerContextUseCase.currentContext.getValue()
        val playerStateFlow = viewModel.getTrackPlayerInfoStream()
        val trackPlayerInfo = playerStateFlow.value()

        if (playerContext !is ChannelPlayerContextInfo) {
            if (trackPlayerInfo == null) {
                val playDefaultContentUseCase = viewModel.playDefaultContentUseCase
                val result = playDefaultContentUseCase.runSignOutFlow()
                if (result is Failure) {
                    PlayerViewModel.handleLoadError(viewModel, result.throwable)
                }
                return
            }

            // Skips a second start while playback is already being attempted.
            if (trackPlayerInfo.isTryingToPlay) return

            val playUseCase = viewModel.playUseCase
            playUseCase.startPlayback()
            return
        }

        val playChannelUseCase = viewModel.playChannelUseCase
        val result = playChannelUseCase.playChannel(playerContext.channel.id)
        if (result is Failure) {
            PlayerViewModel.handleLoadError(viewModel, result.throwable)
        }
    }
}
