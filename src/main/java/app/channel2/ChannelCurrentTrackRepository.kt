/*
 * Fetches what is currently playing from the API, maps it into cache models and logs any failure
 * before returning the Result unchanged. The single-channel path retries resolveCurrentTrack with
 * default settings. The all-channels path makes one call, with no retry and no per-track
 * resolution.
 */
package app.channel2

import app.api2.ObreZoApi
import app.cache2.ChannelCurrentTrack
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.RequestPriority
import app.parcel.retryWithDefaults
import util.toChannelCurrentTrack

class ChannelCurrentTrackRepository(val apiService: ObreZoApi) {

    private val logger = TaggedLogger("ChannelCurrentTrackRepositoryImpl")

    suspend fun fetchCurrentTrack(channelId: Long): Result<ChannelCurrentTrack> {
        // Each retry reruns resolveCurrentTrack in full, so a retried attempt repeats both the
        // channel lookup and the track lookup.
        val result = retryWithDefaults(RequestPriority.DEFAULT) { resolveCurrentTrack(channelId) }
        if (result is Failure) {
            logger.error("Error while retrieving current track for channel id $channelId", result.throwable)
        }
        return result
    }

    suspend fun fetchCurrentTracks(): Result<List<ChannelCurrentTrack>> {
        val result = when (val networkResult = apiService.getCurrentlyPlaying()) {
            is Success -> {
                Success(networkResult.data.map { it.toChannelCurrentTrack() })
            }

            is Failure -> {
                Failure(networkResult.throwable)
            }
        }
        if (result is Failure) {
            logger.error("Error while retrieving current tracks", result.throwable)
        }
        return result
    }
}
