/*
 * Coordinates access to the channel-filters repository so that readers wait until a consistency
 * check has run. startRefresh stores two callbacks, then runs checkDataConsistency. That check
 * asks the repository to sync and, if the data is reported inconsistent, calls onInconsistent and
 * joins the job it returns. Only then is the inherited isReady set to true. Until that happens,
 * awaitConsistentAndRun, refreshAndRun and observeChannelFilters all suspend. After readiness,
 * refreshAndRun and observeChannelFilters re-run the check on every call. refreshCache uploads
 * filters, records the refresh time in dataFreshness and passes the result to onFiltersLoaded.
 */
package app.channel3

import app.browse.BrowseFilter
import app.cache2.ImageCacheMarker
import app.data.filters.ChannelFiltersRepository
import app.core2.getValueOrDefault
import app.flow.asFilterFlow
import app.freshcache.FreshCachedValue
import freshness.MemberSessionRepository
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.ping.PingRepository
import app.tasks.BaseTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import org.joda.time.DateTime

/**
 * Manager of channel filters.
 */
internal class ChannelFiltersManager(
    private val channelFiltersRepository: ChannelFiltersRepository,
    private val pingRepository: PingRepository,
    private val dataFreshness: FreshCachedValue,
): BaseTask(2), ImageCacheMarker, MemberSessionRepository {

    /**
     * Set by startRefresh and null until then, so an inconsistent check starts no job and a cache
     * refresh notifies no one.
     */
    private var onInconsistent: (suspend () -> Job?)? = null
    private var onFiltersLoaded: (suspend (List<BrowseFilter>) -> Unit)? = null

    private val logger = TaggedLogger("ChannelFiltersManager")

    private suspend fun checkDataConsistency(): Job? {
        val dbInfo = channelFiltersRepository.syncFilters()
        if (dbInfo is Failure) {
            logger.debug("Failed to check channel filters data consistency. Assuming consistent.")
        }
        // A failed sync counts as consistent, so a failure never triggers onInconsistent.
        val isDataConsistent = dbInfo.getValueOrDefault(true)
        logger.info("Channel filters data consistency check. Is consistent: $isDataConsistent.")
        return if (!isDataConsistent) {
            onInconsistent?.invoke()
        } else {
            null
        }
    }

    /**
     * Waits only for startRefresh to set isReady and never re-runs the consistency check.
     */
    suspend fun <T> awaitConsistentAndRun(function: suspend (ChannelFiltersRepository) -> T): T {
        if (!isReady.value) {
            isReady.first { it }
        }

        return function(channelFiltersRepository)
    }

    /**
     * Once ready, every call runs a fresh sync before the function.
     */
    suspend fun <T> refreshAndRun(function: suspend (ChannelFiltersRepository) -> T): T {
        awaitConsistency()
        return function(channelFiltersRepository)
    }

    fun observeChannelFilters(key: String): Flow<List<BrowseFilter?>?> {
        return channelFiltersRepository
            .observeChannelFilters(key)
            .onStart { awaitConsistency() }
            .asFilterFlow()
    }

    /**
     * The callbacks are stored before the check because checkDataConsistency reads onInconsistent.
     */
    suspend fun startRefresh(
        onInconsistent: suspend () -> Job?,
        onFiltersLoaded: suspend (List<BrowseFilter>) -> Unit,
    ) {
        this@ChannelFiltersManager.onInconsistent = onInconsistent
        this@ChannelFiltersManager.onFiltersLoaded = onFiltersLoaded
        val consistencyJob = checkDataConsistency()
        consistencyJob?.join()
        // Callers waiting for the initial consistency check may proceed now.
        isReady.value = true
    }

    suspend fun refreshCache(): Result<List<BrowseFilter>> {
        val dbInfo: Result<List<BrowseFilter>> = channelFiltersRepository.uploadFilters()
        if (dbInfo is Success) {
            val channelFilters = dbInfo.value
            logger.info("Channel filters cache refresh completed.")
            // Prefers the cached ping time over the device clock for the refresh timestamp.
            val utcNow = pingRepository.cachedPingTime ?: DateTime.now()
            dataFreshness.recordRefresh(utcNow, null)
            onFiltersLoaded?.invoke(channelFilters)
        }
        return dbInfo
    }

    /**
     * Before readiness this only waits and starts no check, leaving that to startRefresh.
     */
    private suspend fun awaitConsistency() {
        if (isReady.value) {
            checkDataConsistency()?.join()
        } else {
            isReady.first { it }
        }
    }

    override suspend fun checkFreshness(utcNow: DateTime?): Boolean? {
        return dataFreshness.getFreshness(utcNow)
    }
}
