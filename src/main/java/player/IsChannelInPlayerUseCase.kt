package player

/** True when the player's context is this channel and the player is trying to play. */
class IsChannelInPlayerUseCase(private val contextHolder: PlayerContextHolder, private val playerStateFlows: PlayerStateFlows) {
    fun isChannelInPlayer(channelId: Long): Boolean =
        (contextHolder.current() as? ChannelPlayerContextInfo)?.channel?.id == channelId &&
            playerStateFlows.getTrackStatus()?.isTryingToPlay == true
}
