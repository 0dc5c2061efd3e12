package app.playback

import com.google.android.gms.common.internal.Preconditions

/** Pauses the track player, then the cast session's media client if a cast session is active. */
suspend fun pausePlaybackCastAction(services: PlaybackServices) {
    val castProvider = services.castProvider
    // The track player is paused before the cast check, so it pauses even when no cast session is
    // connected.
    services.trackPlayer.pause()
    if (castProvider.isConnected()) {
        castProvider.logger.debug("pause: pausing cast session")
        val client = castProvider.getRemoteMediaClient()
        if (client != null) {
            Preconditions.checkMainThread("Must be called from the main thread.")
            client.pause()
        }
    }
}
