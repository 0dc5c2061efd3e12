package app.playercontrol

import app.api2.ApiService
import app.channel3.Channel
import app.model.state.Success
import player.ChannelPlayerContextInfo
import player.PlayerContextHolder

/**
 * The channel after or before the playing one in the channel list (GET channels), wrapping at the
 * ends; null when no channel plays or the list cannot be had.
 */
class GetAdjacentChannelUseCase(private val api: ApiService, private val playerContextHolder: PlayerContextHolder) {
    suspend fun next(): Channel? = adjacent(1)
    suspend fun previous(): Channel? = adjacent(-1)

    private suspend fun adjacent(step: Int): Channel? {
        val current = (playerContextHolder.getPlayerContext() as? ChannelPlayerContextInfo)?.channel ?: return null
        val channels = (api.getChannels() as? Success)?.value ?: return null
        val index = channels.indexOfFirst { it.id == current.id }
        if (index < 0) return null
        val dto = channels[(index + step).mod(channels.size)]
        return Channel(
            dto.id, dto.key, dto.name, dto.images, dto.assetId, dto.assetUrl, dto.channelDirector, dto.description,
            dto.similarChannels?.map { it.similarChannelId.toString() }, dto.adDfpUnitId, dto.channelFilterIds,
        )
    }
}
