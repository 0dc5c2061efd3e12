/*
 * Maps an integer index to one binding derived from a single upstream provider, for a different
 * set of types than RepositoryFactory. Each get() casts the provider's value to what the selected
 * branch needs. It then wraps the value, builds a database or an adapter from it, reads a value
 * off it, or passes it to Q3.f_2.k and returns it unchanged.
 */
package app.di

import android.content.Context
import app.analytics.AppsFlyerAnalytics
import app.api2.ApiCallback
import app.api2.ObreZoApi
import app.auth2.CredentialManagerSignIn
import app.billing.BillingRepository
import app.bootstrap.UserContextManager
import app.channels3.ChannelRepository
import app.consent.AppPreferences
import app.dispatchers.DispatchersFactory
import app.keyvalue.KeyValueStorage
import app.mediacontrol.ExternalMediaControlRepository
import app.model.state.ObservableState
import app.packageinfo.PackageNameHolder
import app.playback2.PlayerServiceIntentHolder
import app.playback4.PlaylistTrackResolver
import app.playback4.TrackPlayer
import app.playlist.PlaylistRepository
import app.playlist.StoreRepository
import app.playlist2.PlaylistStore
import app.premium.RefreshPremiumAccessUseCase
import push.permission.PushPermissionManager
import app.remote.ApiRepository
import app.ui.action.ShareHelper
import com.obrezo.framework.networking.dataTransferObjects.SubscriptionDto
import com.obrezo.framework.storage.channels.ChannelsDatabase
import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase
import com.google.android.exoplayer2.upstream.DataSource
import kotlinx.coroutines.Dispatchers
import player.PlayerStateFlows
import player.PlayerStateHolder
import tracks.TrackRepository

// Creates the binding selected by providerIndex from the single upstream provider.
class ServiceFactory2(
    val provider: rf.c_2<*>,
    val providerIndex: Int
) : rf.b_2<Any> {
    /**
     * The owner argument is ignored, as in RepositoryFactory.
     */
    constructor(owner: Any?, provider: rf.c_2<*>, providerIndex: Int) : this(provider, providerIndex)

    /**
     * Indexes outside 0 to 26, negatives included, all produce a PlayerStateHolder. A provider
     * value of the wrong type for the selected branch raises ClassCastException.
     */
    override fun get(): Any =
        when (providerIndex) {
            0 -> Navigation(provider.get() as TrackPlayer)
            1 -> PlaylistBrowsingViewModel(provider.get() as TrackPlayer)
            2 -> RefreshPremiumAccessUseCase(provider.get() as UserContextManager)
            3 -> AppsFlyerAnalytics(provider.get() as Context)
            4 -> AppPreferences(provider.get() as Context)
            5 -> BillingRepository(provider.get() as U3.c_2)
            6 -> ChannelRepository(provider.get() as ChannelsDatabase)
            7 -> {
                val bus = provider.get() as ObservableState<*>
                // The provided object itself is returned after Q3.f_2.k. Indexes 8, 14, 18 and 19
                // do the same, and 18 and 19 produce identical results for the same provider.
                Q3.f_2.k(bus)
                bus
            }
            8 -> {
                val impl = provider.get() as ApiCallback
                Q3.f_2.k(impl)
                impl
            }
            9 -> {
                val data = provider.get()
                val context = data as Context
                // Unlike the channel and playlist databases in RepositoryFactory, this builder is
                // built with none of its fields changed.
                pa.l_2.e(
                    context,
                    PerformanceEventsDatabase::class.java,
                    "performance_events.db"
                ).b() as PerformanceEventsDatabase
            }
            10 -> PlayerServiceIntentHolder(provider.get() as Context)
            11 -> PlayerInfoStreamHolder(provider.get() as PlayerStateFlows)
            12 -> TrackPlayerInfoHolder(provider.get() as PlayerStateFlows)
            13 -> PlaylistTrackResolver(provider.get() as DataSource.Factory)
            14 -> {
                val exoTrackPlayer = provider.get() as TrackPlayer
                Q3.f_2.k(exoTrackPlayer)
                exoTrackPlayer
            }
            15 -> TrackRepository(provider.get() as ObreZoApi)
            16 -> {
                val data = provider.get()
                val store = data as PlaylistStore
                // Indexes 16 and 17 take the DispatchersFactory dispatcher, while 22 and 26 fix
                // Dispatchers.IO.
                val dispatcher = DispatchersFactory.dispatcher()
                StoreRepository(store, dispatcher)
            }
            17 -> {
                val data = provider.get()
                val api = data as ObreZoApi
                val dispatcher = DispatchersFactory.dispatcher()
                PlaylistRepository(api, dispatcher)
            }
            18 -> {
                val repository = provider.get() as ExternalMediaControlRepository
                Q3.f_2.k(repository)
                repository
            }
            19 -> {
                val repository = provider.get() as ExternalMediaControlRepository
                Q3.f_2.k(repository)
                repository
            }
            20 -> PushPermissionManager(provider.get() as Context)
            21 -> ShareHelper(provider.get() as Context)
            22 -> {
                val data = provider.get()
                val context = data as ObreZoApi
                val dispatcher = Dispatchers.IO
                ApiRepository(context, dispatcher)
            }
            23 -> {
                val data = provider.get()
                // This branch needs the provider to supply a Fragment; a plain Context fails the
                // cast.
                val context = data as androidx.fragment.app.Fragment
                CredentialManagerSignIn(context)
            }
            24 -> {
                val data = provider.get()
                val context = data as Context
                // The package name is read once, when the binding is created, and handed to the
                // holder as a plain string.
                val packageName = context.packageName
                PackageNameHolder(packageName)
            }
            25 -> {
                val data = provider.get()
                val context = data as nf.F_2
                // Passes the List and SubscriptionDto classes to nf.K_2.f, then calls b on the
                // provided nf.F_2 with that result, pf.e_2.a and null. The object b returns, not
                // the nf.F_2 itself, becomes the binding.
                val type = nf.K_2.f(
                    List::class.java,
                    SubscriptionDto::class.java
                )
                val adapter = context.b(
                    type,
                    pf.e_2.a,
                    null
                )
                adapter
            }
            26 -> {
                val data = provider.get()
                val context = data as Context
                val dispatcher = Dispatchers.IO
                KeyValueStorage(context, dispatcher)
            }
            else -> PlayerStateHolder(provider.get() as PlayerStateFlows)
        }
}
