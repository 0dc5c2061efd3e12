package app.live

import app.channel3.Channel
import player.ChannelPlayerContextInfo
import player.PlayerContextHolder

/** Tunes the player to a channel: the channel becomes what the player plays. */
class PlayChannelUseCase(private val contextHolder: PlayerContextHolder) {
    fun playChannel(channel: Channel) {
        contextHolder.state.value = ChannelPlayerContextInfo(channel)
    }
}
