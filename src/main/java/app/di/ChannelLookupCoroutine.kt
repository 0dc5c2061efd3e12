/*
 * Looks up a channel by key through the ChannelFiltersManager reached by casts along the
 * navigator's delegate chain. A found channel becomes Success and a missing one becomes Failure.
 */
package app.di

import app.adapters.MultiDelegate
import app.ads.client.Navigator
import app.channel3.Channel
import app.channel3.ChannelByKeyFetcher
import app.channel3.ChannelFiltersManager
import app.logging.ErrorLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.obrezo.domain.playback.ContentNotFoundException

class ChannelLookupCoroutine(
    private val delegate: Navigator,
    private val trackId: String
) {

    suspend fun invoke(): Result {
        val filter = ((delegate.delegate as MultiDelegate).target as ChannelFiltersManager)
        val provider = ChannelByKeyFetcher(trackId, null)
        // A null result is treated as not found and takes the Failure branch.
        val name = filter.awaitConsistentAndRun(provider) as Channel?

        return if (name != null) {
            Success(name)
        } else {
            // The message is built from three pieces around trackId; for trackId "news" the pieces
            // are "channel with key '", "news" and "'".
            val message = ErrorLogger.format("channel with key '", trackId, "'")
            val inner = ContentNotFoundException(message)
            Failure(inner)
        }
    }
}
