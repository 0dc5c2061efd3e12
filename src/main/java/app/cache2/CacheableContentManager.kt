/*
 * Runs a one-time start of content refresh, serialized by a mutex. It installs a
 * CallbackDispatcher on the refresh manager, starts image observation, and then either primes
 * images (after a recent migration) or schedules every image refresh. It then starts the channel
 * filter refresh, which refreshes images after each request, and replaces the refresh job. The
 * `migrated` flag, set last inside the lock, turns later calls into no-ops.
 */
package app.cache2

import app.channel3.ChannelFiltersManager
import app.logfile.TaggedLogger
import app.network.AppFeatures
import app.ping.PingRepository
import app.playlists2.CallbackDispatcher
import app.playlists3.PlaylistsManager
import freshness.FreshResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime

/**
 * Coordinates the refresh of cacheable content.
 */
class CacheableContentManager(
    private val appFeatures: AppFeatures,
    private val channelFiltersManager: ChannelFiltersManager,
    private val playlistsManager: PlaylistsManager,
    private val cacheableImageManager: CacheableImageManager,
    private val cacheableContentRefreshManager: CacheableContentRefreshManager,
    private val pingRepository: PingRepository,
) {
    private val logger: TaggedLogger = TaggedLogger("CacheableContentManager")
    /**
     * Keeps two coroutines from both passing the migrated check before it is set.
     */
    private val mutex = Mutex()

    /**
     * Set once the dispatcher setup has been started.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Starts the background refresh of cacheable content; does so only once.
     */
    suspend fun refresh() {
        mutex.withLock {
            if (!migrated) {
                // getAndSet returns the old value, so setup runs only on the first pass; the flag
                // is never cleared, so a retry after a failed pass skips setup.
                if (!isRefreshing.getAndSet(true)) {

                    cacheableContentRefreshManager.refreshManager.setup(
                        CallbackDispatcher(
                            channelFiltersManager,
                            cacheableContentRefreshManager,
                            playlistsManager
                        )
                    )
                }

                // Start observing changes in images
                cacheableImageManager.apply {
                    startObserving()
                    if (imageCacheMaintenanceRepository.hasRecentMigration()) {
                        logger.warn(
                            text = "Schedule image cache refresh out of turn due to recent migration."
                        )
                        // Refreshes only if the channel data is judged fresh; otherwise nothing is
                        // scheduled here.
                        primeImages()
                    } else {
                        scheduleAllRefreshes()
                    }
                }

                // request refreshes the channels; afterRequest then refreshes the images.
                channelFiltersManager.startRefresh(
                    request = { cacheableContentRefreshManager.refreshManager.refreshChannels(channelFiltersManager) },
                    afterRequest = { cacheableImageManager.refreshImages() }
                )
                // Replace any previously started refresh job
                with(cacheableContentRefreshManager) {
                    // Cancelling the old job first keeps at most one job started from here
                    // running.
                    job?.cancel()
                    job = refreshManager.startJob(appActivityStatusManager.status)
                }
                // Set last, so if any earlier step throws, the next call repeats the steps after
                // dispatcher setup.
                migrated = true
            }
        }
    }

    /**
     * Refreshes images when the channel data is fresh.
     */
    suspend fun primeImages() {
        // Falls back to the current time when no ping time is cached.
        val timestamp = pingRepository.getCachedPingTime() ?: DateTime.now()
        val result = channelFiltersManager.dataFreshnessPolicy.checkFreshness(timestamp)
        if (result is FreshResult) {
            cacheableImageManager.refreshImages()
        }
    }

    /**
     * Read and written only while the mutex is held.
     */
    private var migrated = false
}
