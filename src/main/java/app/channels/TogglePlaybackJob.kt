package app.channels

class TogglePlaybackJob(private val viewModel: ChannelContextViewModel) {

    suspend operator fun invoke() {
        // Playback starts only when errorLiveData holds a non-null value; otherwise a fatal log ends
        // the call.
        viewModel.errorLiveData.value?:run{
            viewModel.logger.fatal("Playback cannot be toggled while content state is unknown")
            return
        }
        viewModel.playChannelAndExpandPlayerOrHaltUseCase.playChannel(viewModel.loadedChannel.id)
    }
}
