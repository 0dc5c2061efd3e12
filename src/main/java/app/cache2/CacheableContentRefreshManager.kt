/*
 * Implements RefreshManager for ImageCacheMarker items by forwarding each of its overrides
 * unchanged to the wrapped refreshManager, so refreshing, flow sharing and setup behave exactly as
 * that delegate does. The other constructor values stay exposed as public properties, and
 * ChannelFiltersRefreshAction uses crashAnalytics and the logger to report failed refreshes.
 */
package app.cache2

import app.analytics.CrashlyticsTracker
import app.logfile.TaggedLogger
import app.network.AppActivityStatusManager
import app.network.AppFeatures
import freshness.RefreshManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicBoolean

class CacheableContentRefreshManager
    (
    val appFeatures: AppFeatures,
    val appActivityStatusManager: AppActivityStatusManager,
    val crashAnalytics: CrashlyticsTracker,
    val refreshManager: RefreshManager<ImageCacheMarker>
) : RefreshManager<ImageCacheMarker> {

    var job: Job? = null
    // Public so that collaborators such as ChannelFiltersRefreshAction can log under this class's
    // tag.
    val logger = TaggedLogger("CacheableContentRefreshManager")
    private val isStarted = AtomicBoolean(false)

    override fun shareFlow(flow: Flow<*>): Job {
        return refreshManager.shareFlow(flow)
    }

    override fun refreshFlow(): Flow<*> {
        return refreshManager.refreshFlow()
    }

    override suspend fun refreshItem(item: ImageCacheMarker): Any? {
        return refreshManager.refreshItem(item)
    }

    override suspend fun refreshAll(): Any? {
        return refreshManager.refreshAll()
    }

    override fun setup(setupFunc: (Any?) -> Unit) {
        refreshManager.setup(setupFunc)
    }

    override suspend fun refreshItems(items: List<ImageCacheMarker>): Any? {
        return refreshManager.refreshItems(items)
    }

    override suspend fun runRefresh(): Any? {
        return refreshManager.runRefresh()
    }

}
