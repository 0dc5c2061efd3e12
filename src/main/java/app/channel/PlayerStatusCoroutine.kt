package app.channel

/** A player status update: recomputes whether this channel is the one playing. */
class PlayerStatusCoroutine(private val viewModel: ChannelDetailViewModel) {
    fun run() = viewModel.updateDetailState { ChannelDetailListener(viewModel, 2)(it) as ChannelDetailState }
}
