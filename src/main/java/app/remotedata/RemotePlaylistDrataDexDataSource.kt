/*
 * Fetches a playlist's track history from the remote API and posts single track additions back to
 * it, with each request wrapped in a retry. pollOnce maps each returned item to TrackMetadata,
 * parsing its regional rights map, and returns either a Success list or the request's Failure.
 * pollWith returns nothing, so its failures show up only through logging and crash reporting. Both
 * methods attach the playlist id as a custom key when they report a failure.
 */
package app.remotedata

import app.analytics.CrashlyticsTracker
import app.api2.ObreZoApi
import app.cache2.TrackMetadata
import app.logfile.TaggedLogger
import app.mapping.parseRegionalRightsMap
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.requests.RequestPriority
import app.retry.retryWithDefaults
import app.stream.TimedPollSource

public class RemotePlaylistDrataDexDataSource(
    internal val apiService: ObreZoApi,
    private val crashAnalytics: CrashlyticsTracker,
) : TimedPollSource {
    private val logger: TaggedLogger = TaggedLogger("RemotePlaylistDrataDexDataSource")

    override suspend fun pollOnce(playlistId: Long): Result<List<TrackMetadata>> {
        val response =
            retryWithDefaults(RequestPriority.SHORT) {
                apiService.historyRequest(playlistId)
            }
        // After mapping, the list is sorted by track in descending order, so tracks 3, 7, 5 come
        // back as 7, 5, 3; a Failure keeps only the original exception.
        val result: Result<List<TrackMetadata>> =
            when (response) {
                is Success ->
                    Success(
                        response.value.map { item ->
                            TrackMetadata(
                                track = item.track,
                                recordingId = item.track,
                                regionalRightsMap = item.regionalRightsMap.parseRegionalRightsMap(),
                            )
                        }.sortedByDescending { it.track },
                    )
                is Failure -> Failure(response.exception)
            }
        // The Failure is reported but still returned, so callers decide how to recover.
        if (result is Failure) {
            crashAnalytics.recordError(
                throwable = result.exception,
                customKeys = mapOf("playlistId" to playlistId.toString()),
                logMessage = "RemotePlaylistDrataDexDataSource - getHistory",
            )
        }

        return result
    }

    override suspend fun pollWith(
        id: Long,
        metadata: TrackMetadata,
    ) {
        // The id sent to the API comes from the parsed regional rights map, not from the track
        // field.
        val trackId = metadata.regionalRightsMap.id
        val result =
            retryWithDefaults(RequestPriority.LONG) {
                apiService.addItemRequest(
                    playlistId = id,
                    trackId = trackId,
                )
            }
        if (result is Failure) {
            logger.error("Error posting playlist track changed event", result.exception)
            crashAnalytics.recordError(
                throwable = result.exception,
                customKeys =
                    mapOf(
                        "playlistId" to id.toString(),
                        "trackId" to trackId.toString(),
                    ),
                logMessage = "RemotePlaylistDrataDexDataSource - addItem",
            )
        }
    }
}
