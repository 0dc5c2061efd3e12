/*
 * Submits pending events through the manager straight away, then again every two minutes, until
 * the given scope stops being active.
 */
package app.reporting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun pendingEventsLoop(scope: CoroutineScope, m: PerformanceReportingManager) {
  while (scope.isActive) {
    m.submitPendingEvents()
    delay(2.toDuration(DurationUnit.MINUTES))
  }
}
