/*
 * Reloads a track by its trackId and maps the response with toTrack. A network failure comes back
 * as a Failure carrying the same throwable.
 */
package app.channel2

import app.cache2.Track
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import mapping.toTrack

suspend fun ChannelCurrentTrackRepository.resolveTrack(track: Track): Result<Track> =
    when (val networkResult = apiService.getTrack(track.trackId)) {
        is Success -> {
            Success(networkResult.data.toTrack())
        }

        is Failure -> {
            Failure(networkResult.throwable)
        }
    }
