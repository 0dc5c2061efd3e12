package app.channels

import app.channel3.Channel
import app.channels3.ChannelRepository

/** A channel from the local channels database, by its id; null when it is not there. */
class GetChannelUseCase(private val repository: ChannelRepository) {
    suspend fun loadChannels(channelId: Long): Channel? = repository.findChannelById(channelId) as Channel?
}
