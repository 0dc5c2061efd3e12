package app.channel3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Like refreshLoop, this suspends until awaitConsistency (run by refreshAndRun) returns, then completes.
 */
suspend fun ChannelFiltersManager.refreshAction(collector: FlowCollector<*>) {
    refreshAndRun { }
}
