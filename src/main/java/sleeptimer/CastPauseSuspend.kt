package sleeptimer

import Jc.e_2
import Jc.f_2
import com.google.android.gms.common.internal.B_2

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
            castPlayer.log.debug("pause: pausing cast session")
            val cast = castPlayer.remoteMediaClient
            // A connected session may lack a media client; then only the local stop applies.
            if (cast != null) {
                B_2.e("Must be called from the main thread.")
                if (!cast.A()) {
                    e_2.s()
                } else {
                    e_2.B(f_2(cast, 4))
                }
            }
        }
    }
}
