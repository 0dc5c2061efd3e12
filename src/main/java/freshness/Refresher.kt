/*
 * Keeps one cache fresh on its own timer. After a refresh or app activation, it reads the cache's
 * freshness and, when allowed, launches a delayed call of refreshAction that replaces any earlier
 * pending one.
 */
package freshness

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logfile.TaggedLogger
import org.joda.time.DateTime
import org.joda.time.Duration
import support.delayForDuration

class Refresher(
    val source: RefreshableCache,
    val logTag: String,
    val refreshStrategy: Strategy,
    val coroutineScope: CoroutineScope,
    val refreshAction: suspend () -> Unit
) {
    val logger = TaggedLogger("Refresher:$logTag")

    private var refreshJob: Job? = null
    /**
     * Null until the first activation; only true enables scheduling.
     */
    var appActive: Boolean? = null

    suspend fun refresh(time: DateTime) {
        val state = source.freshState(time)
        if (state is FreshResult) {
            scheduleRefresh(state.remainingTime)
        }
    }

    fun scheduleRefresh(duration: Duration) {
        if (refreshStrategy != Strategy.ACTIVELY_SCHEDULING || appActive != true) {
            return
        }

        logger.info("Scheduling refresh in ${duration}")

        // Cancelling the previous timer keeps at most one delayed refresh pending.
        refreshJob?.cancel()

        refreshJob = coroutineScope.launch {
            delayForDuration(duration)
            refreshAction()
        }
    }
}
