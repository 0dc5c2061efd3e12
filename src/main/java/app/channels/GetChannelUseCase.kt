package app.channels

import app.channel3.Channel
import app.channels3.ChannelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A channel from the channels database (filled from `GET channels`), or null when it isn't there. */
class GetChannelUseCase(private val repository: ChannelRepository) {
    suspend fun loadChannels(channelId: Long): Channel? =
        withContext(Dispatchers.IO) { repository.findChannelById(channelId) as Channel? }
}
