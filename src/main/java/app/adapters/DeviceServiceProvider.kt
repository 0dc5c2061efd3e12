/*
 * Builds one of three objects chosen by index. Each is built from four injected providers, read
 * first to fourth and cast to the parameter types of the chosen constructor. The same four slots
 * carry different types in each case, so an instance only works with providers wired for its own
 * index. There is no convenience constructor, so callers always pass the index explicitly.
 */
package app.adapters

import app.account.DrariViaRepository
import app.analytics.CrashlyticsTracker
import app.billing2.DeviceId
import app.billing2.DrariViaManager
import app.cache.maintenance.ImageRepository
import app.cache2.CacheableContentRefreshManager
import freshness.RefreshManager
import app.model.state.EmptyCoroutineScope
import app.model.state.ScopeHolder
import app.network.AppActivityStatusManager
import app.network.AppFeatures
import app.ping.PingRepository
import app.playlists.PlaylistsRepositoryImpl
import app.playlists3.PlaylistsSource
import app.votes.TrackVoteManager
import rf.b_2
import rf.c_2

/**
 * Factory: DeviceServiceProvider
 *
 * Creates, depending on [index]:
 * - 0: CacheableContentRefreshManager (content refresh)
 * - 1: PlaylistsSource (playlist source)
 * - otherwise: DrariViaManager (premium pass management)
 */
class DeviceServiceProvider(
    @Suppress("UNUSED_PARAMETER") ignored: Any?,
    @JvmField val firstProvider: c_2<*>,
    @JvmField val secondProvider: c_2<*>,
    @JvmField val thirdProvider: c_2<*>,
    @JvmField val fourthProvider: c_2<*>,
    @JvmField val index: Int
) : b_2<Any> {
    /**
     * Each call builds a new object. Any index other than 0 or 1 builds DrariViaManager, and a
     * wrongly typed provider fails its cast.
     */
    override fun get(): Any = when (index) {
        // The fourth slot must yield a RefreshManager from the freshness package. The object built
        // here has the type that SessionServiceProvider index 0 casts its fifth provider to.
        0 -> CacheableContentRefreshManager(
            firstProvider.get() as AppFeatures,
            secondProvider.get() as AppActivityStatusManager,
            thirdProvider.get() as CrashlyticsTracker,
            fourthProvider.get() as RefreshManager,
        )

        // AppFeatures sits in the first slot for both index 0 and index 1. Here a new ScopeHolder
        // is also created for each PlaylistsSource, alongside the four provider results.
        1 -> PlaylistsSource(
            firstProvider.get() as AppFeatures,
            secondProvider.get() as TrackVoteManager,
            thirdProvider.get() as PlaylistsRepositoryImpl,
            fourthProvider.get() as ImageRepository,
            ScopeHolder(),
        )

        else -> DrariViaManager(
            firstProvider.get() as DeviceId,
            secondProvider.get() as DrariViaRepository,
            thirdProvider.get() as PingRepository,
            fourthProvider.get() as EmptyCoroutineScope,
        )
    }

}
