package sleeptimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.joda.time.Duration

/**
 * Coroutine body that polls the remaining sleep time at a fixed interval and stops
 * playback when the timer expires.
 *
 * @param sleepTimer The sleep timer instance providing access to listeners, dispatchers, and
 *                   remaining duration.
 */
class SleepTimerLoop(private val sleepTimer: SleepTimer) {

    suspend fun run(scope: CoroutineScope) {

        while (scope.isActive) {
            val remaining = SleepTimer.remainingDuration(sleepTimer).millis
            // A target already in the past also counts as done.
            val isDone = remaining <= 0

            if (isDone) {
                // Listeners get an exact zero rather than a negative remainder.
                sleepTimer.tickListener?.invoke(Duration.ZERO)
                withContext(sleepTimer.mainDispatcher) {
                    CastPauseSuspend(sleepTimer).invoke()
                }
                // Cancels the timer's own job; the return ends the loop without waiting for that.
                sleepTimer.job?.cancel(null)
                return
            }

            sleepTimer.tickListener?.invoke(SleepTimer.remainingDuration(sleepTimer))

            // Expiry can be noticed up to 500 ms late.
            delay(500L)
        }
    }
}
