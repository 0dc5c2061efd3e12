package app.channel2

import app.cache2.ChannelCurrentTrack
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.retryWithDefaults
import util.toChannelCurrentTrack

/**
 * Fails only when the channel lookup fails; a missing or unresolved track still yields Success.
 */
internal suspend fun ChannelCurrentTrackRepository.resolveCurrentTrack(
    channelId: Long,
): Result<ChannelCurrentTrack> {
    // Load the current track from the network
    val updatedTrack = when (val networkResult = apiService.getCurrentlyPlayingOnChannel(channelId)) {
        is Success -> networkResult.data.toChannelCurrentTrack()
        is Failure -> return Failure(networkResult.throwable)
    }

    // If a track was retrieved, resolve it to get full data
    val track = updatedTrack.track
    return if (track != null) {
        // A failed track lookup is not fatal: the partial track from the channel response is kept.
        val resolvedTrack = retryWithDefaults { resolveTrack(track) }
            .getOrNull() ?: track
        Success(updatedTrack.copy(track = resolvedTrack))
    } else {
        Success(updatedTrack)
    }
}
