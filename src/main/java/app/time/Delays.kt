package app.time

import kotlinx.coroutines.delay
import org.joda.time.Duration

/** Suspends for the given Joda duration. */
suspend fun delayForDuration(duration: Duration) = delay(duration.millis)
