/*
 * Handles the app becoming active for one Refresher: a stale state launches its refresh action,
 * and a fresh state schedules a refresh after the remaining time.
 */
package freshness

import kotlinx.coroutines.launch
import org.joda.time.DateTime

class AppStateObserver(
    private val refresher: Refresher,
    private val time: DateTime
) {
    suspend fun run() {
        // Set first because scheduleRefresh does nothing unless appActive is true.
        refresher.appActive = true
        val state = refresher.source.freshState(time)
        refresher.logger.info("App active, fresh state: $state")

        when (state) {
            StaleResult -> {
                refresher.logger.warn("Triggering refresh.")
                refresher.coroutineScope.launch { refresher.refreshAction() }
            }
            is FreshResult -> refresher.scheduleRefresh(state.remainingTime)
            IndeterminateResult -> {}
        }
    }
}
