/*
 * Starts playing the current show's first channel, if it has one, and then refreshes the follow
 * state.
 */
package app.radio

internal class PlayChannelContinuation(private val viewModel: RadioShowDetailsViewModel) {

    suspend operator fun invoke() {
        viewModel.show.firstChannel?.let { channel ->
            viewModel.playChannelUseCase.playChannel(channel)
        }
        // This runs whether or not a channel was played.
        viewModel.refreshFollowState(null)
    }
}
