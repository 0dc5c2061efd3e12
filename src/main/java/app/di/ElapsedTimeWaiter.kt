/*
 * Emits, about once per second, how much time has passed since a start time and stops once the
 * target duration is reached. It uses the cached ping time when one exists and the device clock
 * otherwise.
 */
package app.di

import app.debug.UseCaseRunner
import app.flow.FlowCollector2
import app.ping.PingRepository
import kotlinx.coroutines.delay
import org.joda.time.DateTime
import org.joda.time.Duration

class ElapsedTimeWaiter(
    private val startTime: DateTime,
    private val clock: UseCaseRunner,
    private val targetDuration: Duration,
) {
    suspend fun emitElapsed(collector: FlowCollector2<Duration>) {
        do {
            val now = (clock.timeSource as PingRepository).getCachedPingTime() ?: DateTime.now()
            val duration = Duration(startTime, now)
            if (duration <= targetDuration) {
                collector.emit(duration)
            }
            // The emit check uses <= but the loop test uses <, so an elapsed time equal to the
            // target is emitted once before the loop ends. A value past the target is never
            // emitted.
            delay(1000)
        } while (duration < targetDuration)
    }
}
