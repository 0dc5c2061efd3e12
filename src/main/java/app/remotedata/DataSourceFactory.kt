/*
 * Creates one of six repositories on each get() call, chosen by the integer id and built from the
 * two injected providers. Each branch casts the providers' results to the types it needs. A
 * provider of the wrong type fails with a ClassCastException when get() runs, not when the factory
 * is constructed. Every call builds a new instance, so nothing is cached between calls.
 */
package app.remotedata

import app.analytics.CrashlyticsTracker
import app.api2.ObreZoApi
import app.billing.IapBillingDataSource
import app.billing.IapManager
import app.channels2.ChannelFollowRepositoryImpl
import app.coroutines.DispatcherFactory
import app.data.filters.ChannelFiltersRepository
import app.di.Provider
import app.di.Provider2
import app.flow.collect.LocalChannelsDataSource
import app.flow.collect.RemoteChannelsDataSource
import app.follow.sync.FollowedChannelCache
import app.follow.sync.RemoteDependencies
import app.ping.PingRepository
import app.ping2.LocalPingDataSource
import app.ping2.PingDataSource
import app.products.StoreProductsManager
import app.provider.ProviderRepository
import app.quality.LocalDataSource
import app.quality.SettingsApiHolder

/**
 * owner is accepted but never read. Any id outside 0 through 4 falls to the ProviderRepository
 * branch; for example, id 7 builds a ProviderRepository.
 */
class DataSourceFactory(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    val firstProvider: Provider2,
    val secondProvider: Provider2,
    val id: Int
) : Provider {

    /**
     * Always builds a DrataDexRepository (id 0); owner is ignored.
     */
    constructor(firstProvider: Provider2, secondProvider: Provider2) :
        this(null, firstProvider, secondProvider, 0)

    // The id selects which dependency this provider creates
    override fun get(): Any =
        when (id) {
            // Id 0, which the secondary constructor always passes, gives a DrataDexRepository.
            0 -> app.remotedata.DrataDexRepository(
                firstProvider.get() as ObreZoApi,
                secondProvider.get() as CrashlyticsTracker
            )

            1 -> IapManager(
                firstProvider.get() as IapBillingDataSource,
                secondProvider.get() as StoreProductsManager
            )

            2 -> ChannelFiltersRepository(
                firstProvider.get() as RemoteChannelsDataSource,
                secondProvider.get() as LocalChannelsDataSource
            )

            3 -> PingRepository(
                firstProvider.get() as PingDataSource,
                secondProvider.get() as LocalPingDataSource
            )

            // This is the only branch that takes a third dependency, an IO dispatcher obtained
            // from DispatcherFactory on each call.
            4 -> ChannelFollowRepositoryImpl(
                firstProvider.get() as RemoteDependencies,
                secondProvider.get() as FollowedChannelCache,
                DispatcherFactory.ioDispatcher()
            )

            else -> ProviderRepository(
                firstProvider.get() as SettingsApiHolder,
                secondProvider.get() as LocalDataSource
            )
        }
}
