/*
 * Builds service objects for dependency injection, and the index fixed at construction decides
 * which of seven types get returns. Each branch reads both providers and casts their values to the
 * types that branch needs. A provider wired to the wrong type therefore fails with a
 * ClassCastException only when get runs. Every call constructs a fresh instance rather than
 * caching one.
 */
package app.remotedata

import app.analytics.CrashlyticsTracker
import app.api2.ObreZoApi
import app.api2.PingApi
import app.bootstrap.UserContextManager
import app.billing.LocalMobilePlanDataSource
import app.billing.RemoteMobilePlanDataSource
import app.billing2.DeviceId
import app.billing2.SubscriptionService
import app.cache.maintenance.ImageCacheMaintainer
import app.channels2.ChannelRepository
import app.debug.checkNotNullProvided
import app.member.FollowedShowsSync
import app.member.MemberAuthenticator
import app.migration.ContextActionRunner
import app.ping2.PingDataSource
import app.plans.MobilePlanRepository
import app.stream.MemberSessionRepositoryImpl
import app.support.Defaults
import dagger.internal.Factory
import dagger.internal.Provider
import image.loading.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates one of several services, chosen by [index], from two providers.
 */
public class ServiceFactory(
    owner: Any?,
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val index: Int,
) : Factory<Any> {

    /**
     * With only two providers the index is always 0, which builds
     * RemotePlaylistDrataDexDataSource.
     */
    public constructor(
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
    ) : this(null, firstProvider, secondProvider, 0)

    override public fun get(): Any {
        // Indexes 0 to 5 each map to one service; any other value, including negatives, falls to
        // the image cache branch.
        return when (index) {
            // For index 0 the first provider must supply the API and the second the crash tracker,
            // in the same order the data source's constructor takes them.
            0 -> RemotePlaylistDrataDexDataSource(firstProvider.get() as ObreZoApi, secondProvider.get() as CrashlyticsTracker)
            1 -> SubscriptionService(firstProvider.get() as MobilePlanRepository, secondProvider.get() as DeviceId)
            2 -> MemberAuthenticator(firstProvider.get() as MemberSessionRepositoryImpl, secondProvider.get() as UserContextManager)
            3 -> PingDataSource(firstProvider.get() as PingApi, secondProvider.get() as CrashlyticsTracker)
            4 -> MobilePlanRepository(firstProvider.get() as LocalMobilePlanDataSource, secondProvider.get() as RemoteMobilePlanDataSource)
            5 -> FollowedShowsSync(firstProvider.get() as ChannelRepository, secondProvider.get() as UserContextManager)
            else -> {
                val imageUrlResolvingDataSource = firstProvider.get() as ContextActionRunner
                val imageCachingDataSource = secondProvider.get() as ContextHolder
                // The image cache maintainer gets its own scope on the IO dispatcher, created anew
                // on each get call.
                val dispatcher = Dispatchers.IO
                checkNotNullProvided(dispatcher)
                ImageCacheMaintainer(
                    imageUrlResolvingDataSource,
                    imageCachingDataSource,
                    CoroutineScope(SupervisorJob() + dispatcher),
                    Defaults.instance(),
                )
            }
        }
    }
}
