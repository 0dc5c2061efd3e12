package app.player

import app.api2.ApiService
import app.browse.BrowseFilter
import app.channel3.Channel
import app.di.PlayWithContextUseCase
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import player.ChannelPlayerContextInfo

/**
 * Plays a channel by its id: finds the channel (GET channels) and tunes in to it as the player's
 * context through [PlayWithContextUseCase], which keeps the premium lock.
 */
class PlayChannelUseCase(private val api: ApiService, private val playWithContextUseCase: PlayWithContextUseCase) {
    suspend fun playChannel(channelId: Long, channelListContext: BrowseFilter? = null): Result<Unit> {
        val channels = when (val result = api.getChannels()) {
            is Success -> result.value
            is Failure -> return Failure(result.throwable)
        }
        val dto = channels.firstOrNull { it.id == channelId }
            ?: return Failure(NoSuchElementException("No channel $channelId"))
        val channel = Channel(
            dto.id, dto.key, dto.name, dto.images, dto.assetId, dto.assetUrl, dto.channelDirector, dto.description,
            dto.similarChannels?.map { it.similarChannelId.toString() }, dto.adDfpUnitId, dto.channelFilterIds,
        )
        return playWithContextUseCase.launchPlayback(ChannelPlayerContextInfo(channel, channelListContext), true)
    }
}
