/*
 * Builds one of four managers by index, each from six providers that are read in slot order and
 * cast to that case's parameter types. Several outputs of the other adapters appear here as
 * inputs. CacheableContentRefreshManager, built by DeviceServiceProvider index 0, feeds the cache
 * case. TrackSkippingManager, built by the default branch here, is the type AppServiceProvider
 * index 3 expects from its first provider. EmptyCoroutineScope sits in a different slot depending
 * on the case: fifth for skipping and sixth for the others.
 */
package app.adapters

import app.analytics.CrashlyticsTracker
import app.billing2.DrariViaManager
import app.billing2.SubscriptionStatusManager
import app.bootstrap.UserContextBuilder
import app.bootstrap.UserContextManager
import app.bootstrap.UserContextRefreshManager
import app.cache2.CacheableContentManager
import app.cache2.CacheableContentRefreshManager
import app.cache2.CacheableImageManager
import app.channel3.ChannelFiltersManager
import app.member.FollowedChannelsManager
import app.member.FollowedPlaylistsManager
import app.member.FollowedShowsSync
import app.member.MemberSessionManager
import app.model.state.ConnectionClassStream
import app.model.state.EmptyCoroutineScope
import app.network.AppFeatures
import app.ping.PingRepository
import app.playlists3.PlaylistsManager
import app.skip.TrackSkippingManager
import app.skipping.TrackSkippingRepository
import app.sync2.InteractionEventManager
import upcomingevents.UpcomingEventsRepositoryImpl
import app.votes.TrackVoteManager
import player.MediaInfoMonitor
import rf.b_2
import rf.c_2

/**
 * Factory: SessionServiceProvider
 *
 * Creates, depending on [index]:
 * - 0: CacheableContentManager (cache management)
 * - 1: InteractionEventManager (track events)
 * - 2: UserContextManager (user context)
 * - otherwise: TrackSkippingManager (track skipping)
 */
class SessionServiceProvider(
    @Suppress("UNUSED_PARAMETER") ignored: Any?,
    @JvmField val firstProvider: c_2<*>,
    @JvmField val secondProvider: c_2<*>,
    @JvmField val thirdProvider: c_2<*>,
    @JvmField val fourthProvider: c_2<*>,
    @JvmField val fifthProvider: c_2<*>,
    @JvmField val sixthProvider: c_2<*>,
    @JvmField val index: Int
) : b_2<Any> {
    /**
     * Any index above 2 or below 0 builds a TrackSkippingManager. Each call constructs a new
     * object, and if the cast in one slot fails, the slots after it are never read.
     */
    override fun get(): Any = when (index) {
        // PingRepository comes from the last slot here but from the third slot in the skipping
        // case, so one provider cannot stay in a fixed position across indices.
        0 -> CacheableContentManager(
            firstProvider.get() as AppFeatures,
            secondProvider.get() as ChannelFiltersManager,
            thirdProvider.get() as PlaylistsManager,
            fourthProvider.get() as CacheableImageManager,
            fifthProvider.get() as CacheableContentRefreshManager,
            sixthProvider.get() as PingRepository
        )

        // All six arguments come from providers and none is created locally; the scope in slot six
        // is passed straight to the manager.
        1 -> InteractionEventManager(
            firstProvider.get() as MediaInfoMonitor,
            secondProvider.get() as TrackVoteManager,
            thirdProvider.get() as FollowedChannelsManager,
            fourthProvider.get() as FollowedPlaylistsManager,
            fifthProvider.get() as FollowedShowsSync,
            sixthProvider.get() as EmptyCoroutineScope
        )

        // SubscriptionStatusManager and DrariViaManager come from PlaybackServiceProvider index
        // 0 and DeviceServiceProvider's default branch, so both must resolve before this is built.
        2 -> UserContextManager(
            firstProvider.get() as MemberSessionManager,
            secondProvider.get() as SubscriptionStatusManager,
            thirdProvider.get() as DrariViaManager,
            fourthProvider.get() as UserContextRefreshManager,
            fifthProvider.get() as UserContextBuilder,
            sixthProvider.get() as EmptyCoroutineScope
        )

        else -> TrackSkippingManager(
            firstProvider.get() as TrackSkippingRepository,
            secondProvider.get() as UpcomingEventsRepositoryImpl,
            thirdProvider.get() as PingRepository,
            fourthProvider.get() as CrashlyticsTracker,
            fifthProvider.get() as EmptyCoroutineScope,
            sixthProvider.get() as ConnectionClassStream
        )
    }

}
