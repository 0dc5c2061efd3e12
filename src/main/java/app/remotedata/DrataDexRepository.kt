/*
 * Polls a channel's history from the API and posts listen events. Each call is wrapped in
 * safeApiCall with a request priority, and failures are reported to crash analytics together with
 * the channel id. pollOnce returns the mapped list. pollWith returns nothing, so its failures are
 * only logged and recorded.
 */
package app.remotedata

import app.analytics.CrashlyticsTracker
import app.api2.ObreZoApi
import app.cache2.TrackMetadata
import app.logfile.TaggedLogger
import app.mappers.toDomainModel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.safeApiCall
import app.requests.RequestPriority
import app.stream.TimedPollSource

internal class DrataDexRepository(
    val apiService: ObreZoApi,
    private val crashAnalytics: CrashlyticsTracker
) : TimedPollSource {

    private val logger = TaggedLogger("RemoteChannelDrataDexDataSource")

    override suspend fun pollOnce(channelId: Long): Result<List<TrackMetadata>> {
        // Each response item's id is passed as both of the first two TrackMetadata arguments, and
        // the resulting list is sorted ascending by timestamp.
        val result = when (val response = safeApiCall(RequestPriority.SHORT) { FetchHistoryFunction(this, channelId)() }) {
            is Success -> Success(
                response.value
                    .map { TrackMetadata(it.id, it.id, it.track.toDomainModel()) }
                    .sortedBy { it.timestamp }
            )
            is Failure -> Failure(response.throwable)
        }
        if (result is Failure) {
            crashAnalytics.recordError(
                result.throwable,
                mapOf("channelId" to channelId.toString()),
                "RemoteChannelDrataDexDataSource - getHistory"
            )
        }
        // A failure is still returned after being recorded, so callers see the same Failure.
        return result
    }

    override suspend fun pollWith(channelId: Long, item: TrackMetadata) {
        val trackId = item.track.id
        // FetchHistoryRangeFunction receives the channel id and the track id as its from and to
        // values.
        val result = safeApiCall(RequestPriority.LONG) { FetchHistoryRangeFunction(this, channelId, trackId)() }
        if (result is Failure) {
            logger.error("Error posting channel track changed event", result.throwable)
            crashAnalytics.recordError(
                result.throwable,
                mapOf(
                    "channelId" to channelId.toString(),
                    "trackId" to trackId.toString()
                ),
                "RemoteChannelDrataDexDataSource - addItem"
            )
        }
    }
}
