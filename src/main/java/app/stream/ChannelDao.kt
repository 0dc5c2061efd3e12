/*
 * Fetches a channel's played tracks as TrackMetadata and posts a listen for one track to the
 * server.
 */
package app.stream

import app.api2.DrataDexApi
import app.cache2.TrackMetadata
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import mapping.toTrack

/**
 * A channel's listen history on the server (GET and POST listen_history).
 */
class ChannelDao(private val api: DrataDexApi) {
    /**
     * Each item keeps its playedAt time, with a null second field. A failure passes through as is.
     */
    suspend fun fetchHistory(channelId: Long): Result<List<TrackMetadata>?> =
        when (val result = api.getChannelDrataDex(channelId)) {
            is Success -> Success(result.value.map { TrackMetadata(it.playedAt, null, it.track.toTrack()) })
            is Failure -> result
        }

    suspend fun saveHistoryItem(channelId: Long, trackMetadata: TrackMetadata) {
        api.postChannelListen(channelId, trackMetadata.track.trackId)
    }
}
