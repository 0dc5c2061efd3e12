package app.radio

class PlayChannelContinuation(private val viewModel: RadioShowDetailsViewModel) {

    suspend operator fun invoke() {
        // Without a first channel nothing plays, but follow state still refreshes.
        viewModel.show.firstChannel()?.let { channel ->
            viewModel.playChannelAndExpandPlayerOrHaltUseCase.playChannel(channel.id)
        }
        viewModel.refreshFollowState(null)
    }
}
