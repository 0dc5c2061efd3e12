/*
 * Coordinates refreshes of registered caches through one serial queue guarded by a mutex. setup
 * validates the registry's entries and builds one Refresher per source, whose action calls
 * queueRefresh, so scheduled and stale-triggered refreshes pass through the same queue.
 * queueRefreshes appends sources not yet queued and, if no drain loop is running, launches one.
 * That loop pops one source at a time, runs the entry's refresh method, then lets its Refresher
 * reschedule from the new freshness. observe fans each active signal out to every Refresher, and
 * cancelRefreshes cancels the loop and empties the queue; setup must run before observe's flow
 * emits true or anything is queued, since both read the lateinit refreshers map.
 */
package freshness

import com.obrezo.domain.refresh.RefreshManagerSetupError
import com.obrezo.domain.refresh.RefreshRegistry
import app.di2.FlowTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logfile.TaggedLogger
import org.joda.time.DateTime
import app.ping.PingRepository
import app.model.state.EmptyCoroutineScope

class RefreshManager2(
    internal val pingRepository: PingRepository,
    coroutineScope: EmptyCoroutineScope
) : RefreshManager {

    /**
     * observe, every Refresher and the drain loop all launch into this scope.
     */
    private val coroutineScope: CoroutineScope = coroutineScope

    internal val logger = TaggedLogger("RefreshManager")
    /**
     * FIFO of sources waiting to refresh; each source appears at most once because queueRefreshes
     * skips sources already present.
     */
    internal val refreshQueue = ArrayDeque<RefreshableCache>()
    /**
     * Guards refreshQueue and isDraining, which both callers and the drain loop read and write.
     */
    internal val mutex = Mutex()
    internal val mutableState = FlowTransformer()
    override val state: Flow<*> = mutableState

    internal lateinit var refreshers: Map<RefreshableCache, RefresherEntry>
    private var queueJob: Job? = null
    /**
     * True while a drain loop owns the queue; the first queueRefreshes call sets it, and the loop
     * clears it under the lock when it finds the queue empty.
     */
    private var isDraining = false

    override fun observe(flow: Flow<Boolean>): Job = coroutineScope.launch {
        flow.collect { isActive ->
            if (isActive) {
                // One timestamp is shared, so every refresher judges freshness against the same
                // moment.
                val now = DateTime.now()
                refreshers.values.forEach { entry ->
                    launch { AppStateObserver(entry.refresher, now).run() }
                }
            }
        }
    }

    override suspend fun cancelRefreshes() {
        logger.warn("Cancelling ongoing refreshes and clearing queue")
        mutex.withLock {
            queueJob?.cancel()
            refreshQueue.clear()
            isDraining = false
        }
    }

    override fun setup(setupFunc: RefreshRegistry.() -> Unit) {
        val setup = RefreshRegistry()
            .apply(setupFunc)
        if (setup.pendingEntries.isNotEmpty() || setup.logLabels.isNotEmpty()) {
            throw RefreshManagerSetupError.IncompleteConfig()
        }

        val configs = setup.activeEntries
        if (configs.isEmpty()) {
            throw RefreshManagerSetupError.EmptyConfig()
        }

        // Example: sources [A, B, A] give a set of size 2, which is less than 3, so the config is
        // rejected.
        if (configs.map { it.source }.toSet().size < configs.size) {
            throw RefreshManagerSetupError.DuplicateSource()
        }

        val sources = configs.map { it.source }
        configs.forEach { config ->
            if (config.dependsOnSource != null && !sources.contains(config.dependsOnSource)) {
                throw RefreshManagerSetupError.UnknownDependency()
            }
        }

        // Walk each dependency chain; meeting an already visited config means a cycle
        configs.forEach { config ->
            if (config.source == config.dependsOnSource) {
                throw RefreshManagerSetupError.CyclicalDependency()
            }
            val visited = mutableSetOf(config)
            var parent = config.dependsOnSource
            // Trace for A depends on B and B depends on A: visited starts as {A}, B is added, then
            // A is met again, so add returns false and a cycle is reported.
            while (parent != null) {
                val parentEntry = configs.find { it.source == parent } ?: break
                if (!visited.add(parentEntry)) {
                    throw RefreshManagerSetupError.CyclicalDependency()
                }
                parent = parentEntry.dependsOnSource
            }
        }

        refreshers = configs.associate { refresh ->
            val source = refresh.source
            // Without an explicit tag, the source's toString is used for logging.
            val logTag = refresh.logTag ?: refresh.source.toString()
            // The action re-enters queueRefresh, so a Refresher's own refreshes are serialized
            // with all others.
            val refresher = Refresher(
                source,
                logTag,
                refresh.strategy,
                coroutineScope,
            ) { queueRefresh(refresh.source) }
            source to RefresherEntry(refresher, refresh.refreshMethod)
        }

        logger.warn("setup: configured the following refreshers:")
        refreshers.forEach {
            val refresher = it.value.refresher
            logger.warn("   ${refresher.logTag}: refreshes by ${refresher.refreshStrategy}")
        }
    }

    override suspend fun queueRefresh(source: RefreshableCache) =
        queueRefreshes(listOf(source))


    override suspend fun queueRefreshes(sources: List<RefreshableCache>): Job? {
        var isInitialCall = false
        mutex.withLock {
            // Only a call that finds no draining loop running starts one; later calls just
            // append to the running one.
            isInitialCall = !isDraining
            isDraining = true
            sources.forEach { source ->
                if (!refreshers.containsKey(source)) {
                    // withLock releases the mutex on this throw; all sources are checked before
                    // any is queued.
                    isDraining = !isInitialCall
                    throw IllegalArgumentException("queueRefreshes: unregistered source cannot be queued. source: $source")
                }
            }
            sources.forEach { source ->
                if (!refreshQueue.contains(source)) {
                    val entry = refreshers[source]
                    logger.warn("Queuing ${entry?.refresher?.logTag} refresh")
                    refreshQueue.addLast(source)
                } else {
                    val entry = refreshers[source]
                    logger.info("Tried to queue ${entry?.refresher?.logTag} refresh but it was already queued, skipping additional refresh")
                }
            }
        }

        // Launched outside the lock; isInitialCall was decided inside it, so only one caller
        // starts the loop.
        if (isInitialCall) {
            logger.info("Starting refresh queue execution.")
            queueJob = coroutineScope.launch {
                while (true) {
                    // Popping and clearing isDraining on empty happen in one locked step, so a
                    // concurrent caller either has its source popped by this loop or starts a new
                    // one.
                    val source = mutex.withLock {
                        // After cancelRefreshes cancels the job, this throws and ends the loop
                        // before another source is popped.
                        ensureActive()
                        refreshQueue.removeFirstOrNull().also { if (it == null) isDraining = false }
                    } ?: break
                    val entry = refreshers[source] ?: continue
                    logger.warn("Refreshing ${entry.refresher.logTag}")
                    entry.refreshMethod()
                    // Re-reads freshness after the refresh, so an actively scheduling Refresher
                    // sets its next timer.
                    entry.refresher.refresh(DateTime.now())
                }
            }
        }
        // Returns the most recently launched drain job, or null if none has been launched.
        return queueJob
    }

    override suspend fun hasPendingRefreshes(): Boolean {
        mutex.withLock {
            // Returning inside withLock still releases the mutex.
            return refreshQueue.isNotEmpty()
        }
    }
}
