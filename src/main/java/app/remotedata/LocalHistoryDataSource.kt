package app.remotedata

import app.cache2.TrackMetadata
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

/**
 * Listen history kept in memory per channel (or playlist) id, newest first. Its owner guards it
 * with its own lock.
 */
class LocalHistoryDataSource {
    val cache = HashMap<Long, MutableList<TrackMetadata>>()

    /** Fails when nothing is cached for the id yet. */
    fun getHistory(channelId: Long): Result<List<TrackMetadata>> =
        cache[channelId]?.let { Success(it.toList()) } ?: Failure(NoSuchElementException("no history for $channelId"))

    /** Adds the item at the head of a history already cached; an uncached one is left to the next fetch. */
    fun saveHistoryItem(channelId: Long, trackMetadata: TrackMetadata) {
        cache[channelId]?.add(0, trackMetadata)
    }
}
