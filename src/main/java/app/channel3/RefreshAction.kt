package app.channel3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Like refreshLoop, this suspends until awaitConsistency returns, then completes.
 */
suspend fun ChannelFiltersManager.refreshAction(collector: FlowCollector<*>) {
    awaitConsistency()
}
