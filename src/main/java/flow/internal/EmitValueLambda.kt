/*
 * Suspends until the collector has accepted the single value.
 */
package flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun EmitValueLambda(
  collector: FlowCollector<Any?>,
  value: Any?,
) {
  collector.emit(value = value)
}
