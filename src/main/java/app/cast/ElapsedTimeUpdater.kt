/*
 * On each non-null elapsed-time tick, reloads the cast media only when the provider's pending
 * track differs from castTrack, setting castTrack first so later ticks skip it.
 */
package app.cast

import player.ElapsedTimeStatus

class ElapsedTimeUpdater(
    private val elapsedTime: ElapsedTimeStatus?,
    private val cast: CastProvider
) {
     fun update() {
         val data = elapsedTime ?: return
         cast.apply {
             if (castTrack != pendingTrack) {
                 castTrack = pendingTrack
                 log.debug("elapsedTimeUpdateListener: updating cast session with elapsed time: $data")
                 updateTrack(pendingTrack, data)
             }
         }
     }
}
