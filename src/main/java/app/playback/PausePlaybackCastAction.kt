package app.playback

import Jc.e_2
import Jc.f_2
import com.google.android.gms.common.internal.Preconditions

/** Pauses the track player, then the cast session's media client if a cast session is active. */
suspend fun pausePlaybackCastAction(services: PlaybackServices) {
    val castProvider = services.castProvider
    // The track player is paused before the cast check, so it pauses even when no cast session is
    // connected.
    services.trackPlayer.pausePlayback()
    if (castProvider.isConnected()) {
        castProvider.logger.debug("pause: pausing cast session")
        val client = castProvider.remoteMediaClient()
        if (client != null) {
            Preconditions.checkMainThread("Must be called from the main thread.")
            if (!client.A()) {
                e_2.s()
            } else {
                e_2.B(f_2(client, 4))
            }
        }
    }
}
