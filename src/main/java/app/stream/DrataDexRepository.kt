package app.stream

import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.cache2.TrackMetadata
import app.remotedata.LocalHistoryDataSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DrataDexRepository(
    private val localDataSource: LocalHistoryDataSource,
    private val remoteDataSource: ChannelDao
) {
    private val logger = TaggedLogger("DrataDexRepositoryImpl")
    private val mutex = Mutex()

    suspend fun getDrataDex(channelId: Long): Result<List<TrackMetadata>> =
        mutex.withLock {
            // A null here (miss or local failure) falls through to the remote fetch.
            localDataSource.getHistory(channelId).getOrNull()
                ?.let { savedHistory ->
                    // history is cached alr so return that val
                    logger.info("Got saved listen history")
                    return@withLock Success(savedHistory)
                }

            // fetch from server for case where not fetched previously
            val channelHistory: Result<List<TrackMetadata>> =
                when (val fetched = remoteDataSource.fetchHistory(channelId)) {
                    is Success -> Success(fetched.value ?: emptyList())
                    is Failure -> Failure(fetched.throwable)
                }
            // Failures are not cached, so the next call retries the server.
            if (channelHistory is Success) {
                // only the first 12 items are kept in the local cache
                localDataSource.cache.put(
                    channelId, channelHistory.value.take(12).toMutableList()
                )
            }

            channelHistory
        }

    suspend fun updateHistoryItem(channelId: Long, trackMetadata: TrackMetadata) {
        // Read before taking the lock: Mutex is not reentrant, and getDrataDex locks it too,
        // so calling it inside withLock would deadlock.
        val history = getDrataDex(channelId)
        val lastSavedTrack = history.getOrNull()?.firstOrNull()?.track
        mutex.withLock {
            // Skips saving when the track matches the newest entry, so replays never stack
            // duplicates; empty or failed history always saves.
            if (lastSavedTrack == null || lastSavedTrack.trackId != trackMetadata.track.trackId) {
                localDataSource.saveHistoryItem(channelId, trackMetadata)
                remoteDataSource.saveHistoryItem(channelId, trackMetadata)
            }
        }
    }

    /**
     * Clears the cached listen history
     */
    suspend fun clearHistory() {
        mutex.withLock {
            // Only the local cache is cleared; the next read refetches from the server.
            localDataSource.cache.clear()
        }
    }

}
