/*
 * Suspends until awaitConsistency returns, then completes. Any exception it throws propagates to
 * the caller.
 */
package app.channel3

import kotlinx.coroutines.flow.FlowCollector

suspend fun ChannelFiltersManager.refreshLoop(collector: FlowCollector<*>) {
    awaitConsistency()
}
