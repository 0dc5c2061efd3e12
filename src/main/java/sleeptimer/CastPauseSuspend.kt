package sleeptimer

import com.google.android.gms.common.internal.Preconditions

/**
 * Stops the track player and pauses an active Google Cast session.
 *
 * @param sleepTimer The sleep timer instance providing access to player and cast state.
 */
class CastPauseSuspend(private val sleepTimer: SleepTimer) {

    suspend operator fun invoke() {
        // The local player stops first, whether or not a cast session is connected.
        sleepTimer.trackPlayer.stop()

        val castPlayer = sleepTimer.castProvider
        if (castPlayer.isConnected()) {
            castPlayer.logger.debug("pause: pausing cast session")
            val cast = castPlayer.getRemoteMediaClient()
            // A connected session may lack a media client; then only the local stop applies.
            if (cast != null) {
                Preconditions.checkMainThread("Must be called from the main thread.")
                cast.pause()
            }
        }
    }
}
