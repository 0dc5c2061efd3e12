/*
 * Plays the current channel by its id via the play-and-expand-or-halt use case.
 */
package app.channel

class PlayChannelAndExpand(private val viewModel: ChannelViewModel) {
    suspend operator fun invoke() {
        viewModel.playChannelAndExpandPlayerOrHaltUseCase(viewModel.channel.id)
    }
}
