/*
 * A DurationPair subclass whose shared EMPTY instance has zero start and end durations.
 */
package player

import org.joda.time.Duration

internal class EmptyDurationSpan(
    startDuration: Duration,
    endDuration: Duration,
) : DurationPair(
    startDuration,
    endDuration
) {
    companion object {
        @JvmField val EMPTY = EmptyDurationSpan(Duration.ZERO, Duration.ZERO)
    }
}
