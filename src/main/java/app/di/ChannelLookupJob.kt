/*
 * Looks up one channel by id through the navigator's channel repository and wraps it in a Result.
 * A missing channel becomes a content-not-found failure naming the id, so callers never receive a
 * null.
 */
package app.di

import app.adapters.MultiDelegate
import app.ads.client.Navigator
import app.channel3.Channel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.obrezo.domain.playback.ContentNotFoundException

class ChannelLookupJob(
    private val repository: Navigator,
    private val channelId: Long,
) {
    suspend fun lookup(): Result<Channel, Throwable> {
        val channel = (repository.channelRepository as MultiDelegate).loadChannels(channelId)
        return if (channel != null) {
            Success(channel)
        } else {
            Failure(
                ContentNotFoundException("channel with id $channelId"),
            )
        }
    }
}
