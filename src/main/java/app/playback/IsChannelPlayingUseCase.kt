package app.playback

import player.ChannelPlayerContextInfo
import player.PlayerContextHolder
import player.PlayerStateFlows

/** Whether the player plays (or is about to play) the channel. */
class IsChannelPlayingUseCase(private val contextHolder: PlayerContextHolder, private val playerStateFlows: PlayerStateFlows) {
    operator fun invoke(channelId: Long): Boolean =
        (contextHolder.current() as? ChannelPlayerContextInfo)?.channel?.id == channelId &&
            playerStateFlows.getTrackStatus()?.isTryingToPlay == true
}
