/*
 * Maps an integer index to one app-wide binding built from a single upstream provider's value.
 * Each get() reads provider.get() once and casts it to the type the chosen branch expects. It then
 * either wraps the value in a new object, builds a database from it, or passes it to Q3.f_2.k and
 * returns it unchanged. The index is fixed per instance, so one factory always yields the same
 * kind of binding.
 */
package app.di

import android.content.Context
import app.analytics.CleverTapAnalytics
import app.api2.ApiCallback
import app.api2.ObreZoApi
import app.auth3.RemoteFeatureSource
import app.billing.MoshiHolder
import app.billing2.ReminderInterval
import app.data.playback.StreamingRepository
import app.dispatchers.DispatchersFactory
import app.exo.ExoPlayerWrapper
import app.flow.collect.RemoteChannelsDataSource
import app.http.HttpClientWrapper
import app.keyvalue.LocalStorageDataSource
import app.media.AndroidBuildInformation
import app.mediacontrol.ExternalMediaControlRepository
import app.migration.ContextActionRunner
import app.model.state.ObservableState
import app.network.BuildType
import app.network.interceptors.UserAgentInterceptor
import app.offers.OfferStorage
import app.ping.PingRepository
import app.playback4.CurrentItemTagReader
import app.playback4.StreamingDataSource
import app.playback4.TrackPlayer
import app.playback4.TrackQueueRepository
import app.preferences.remote.RemotePreferencesDataSource
import push.permission.ContextHolder
import app.quality.SettingsApiHolder
import app.recipient.RemoteRecipient
import app.remote.ApiDataSource
import app.state.ReminderScheduler
import app.votes.Repository
import app.votes.TrackVoteManager
import com.obrezo.framework.storage.channels.ChannelsDatabase
import com.obrezo.framework.storage.playlists.PlaylistsDatabase
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import player.PlayerStateFlows
import storage.SettingsStore

// Creates the binding selected by providerIndex from the single upstream provider.
class RepositoryFactory(
    val provider: rf.c_2,
    val providerIndex: Int
) : rf.b_2 {
    /**
     * The owner argument is discarded; only the provider and the index are kept.
     */
    constructor(owner: Any?, provider: rf.c_2, providerIndex: Int) : this(provider, providerIndex)

    /**
     * Every call reruns the selected branch, so constructor branches return a new object each
     * time. A provider value whose type does not match the branch's cast fails with
     * ClassCastException. Any index outside 0 to 28, negatives included, falls to the last branch
     * and builds a UserAgentInterceptor from the build information's userAgent.
     */
    override fun get(): Any =
        when (providerIndex) {
            0 -> PingController(provider.get() as PingRepository)
            1 -> IsTrackInPlayerQueueUseCase(provider.get() as TrackPlayer)
            2 -> {
                val data = provider.get()
                val api = data as ObreZoApi
                // Uses the dispatcher from DispatchersFactory, unlike index 8, which pins
                // Dispatchers.IO for its data source.
                val dispatcher = DispatchersFactory.dispatcher()
                RemotePreferencesDataSource(api, dispatcher)
            }
            3 -> ReminderScheduler(provider.get() as SettingsStore)
            4 -> CleverTapAnalytics(provider.get() as Context)
            5 -> {
                val eventBus = provider.get() as ObservableState
                // The provided object itself is the binding, returned unchanged after being passed
                // to Q3.f_2.k; indexes 9, 16 and 22 follow the same pattern.
                Q3.f_2.k(eventBus)
                eventBus
            }
            6 -> MoshiHolder(provider.get() as nf.F_2)
            7 -> {
                val data = provider.get()
                val context = data as Context
                // Builds channels.db through pa.l_2.e, setting builder fields p to false and q_3
                // and r to true before b() runs. Index 18 repeats the same settings for
                // playlists.db, so a change here likely belongs there too.
                val builder = pa.l_2.e(context, ChannelsDatabase::class.java, "channels.db")
                builder.p = false
                builder.q_3 = true
                builder.r = true
                builder.b() as ChannelsDatabase
            }
            8 -> {
                val data = provider.get()
                val apiService = data as ObreZoApi
                val dispatcher = Dispatchers.IO
                RemoteChannelsDataSource(apiService, dispatcher)
            }
            9 -> {
                val listener = provider.get() as ApiCallback
                Q3.f_2.k(listener)
                listener
            }
            10 -> {
                val data = provider.get()
                val api = data as ObreZoApi
                val dispatcher = DispatchersFactory.dispatcher()
                RemoteFeatureSource(api, dispatcher)
            }
            11 -> RemoteRecipient(provider.get() as ObreZoApi)
            12 -> CurrentItemTagReader(provider.get() as ExoPlayerWrapper)
            13 -> HeaderAdapter(provider.get() as PlayerStateFlows)
            14 -> TrackPlayerInfoListenerRegistrar(provider.get() as PlayerStateFlows)
            15 -> TrackQueueRepository(provider.get() as ObreZoApi)
            16 -> {
                val bus = provider.get() as PlayerStateFlows
                Q3.f_2.k(bus)
                bus
            }
            17 -> TrackVoteManager(provider.get() as Repository)
            18 -> {
                val data = provider.get()
                val context = data as Context
                val builder = pa.l_2.e(context, PlaylistsDatabase::class.java, "playlists.db")
                builder.p = false
                builder.q_3 = true
                builder.r = true
                builder.b() as PlaylistsDatabase
            }
            19 -> {
                // Initialize ReminderInterval based on BuildType enum
                val buildType = provider.get() as BuildType
                // The interval is chosen by enum position, not by name. Ordinal 0 gives
                // ReminderInterval(1) and ordinal 1 gives ReminderInterval(0). Reordering
                // BuildType swaps them, and any third constant makes get() throw
                // NoWhenBranchMatchedException.
                when (buildType.ordinal) {
                    0 -> ReminderInterval(1)
                    1 -> ReminderInterval(0)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            20 -> {
                val data = provider.get()
                val localStorage = data as LocalStorageDataSource
                val dispatcher = DispatchersFactory.dispatcher()
                // The offer storage gets the DispatchersFactory dispatcher, matching indexes 2, 10
                // and 28.
                OfferStorage(localStorage, dispatcher)
            }
            21 -> ExternalMediaControlRepository(provider.get() as LocalStorageDataSource)
            22 -> {
                val repository = provider.get() as ExternalMediaControlRepository
                Q3.f_2.k(repository)
                repository
            }
            23 -> ContextHolder(provider.get() as Context)
            24 -> SettingsApiHolder(provider.get() as ObreZoApi)
            25 -> ApiDataSource(provider.get() as ObreZoApi)
            26 -> StreamingRepository(provider.get() as StreamingDataSource)
            27 -> ContextActionRunner(provider.get() as Context)
            28 -> {
                val client = provider.get()
                val okHttpClient = client as OkHttpClient
                val dispatcher = DispatchersFactory.dispatcher()
                // The OkHttpClient is wrapped together with the DispatchersFactory dispatcher
                // rather than a fixed Dispatchers.IO.
                HttpClientWrapper(okHttpClient, dispatcher)
            }
            else -> UserAgentInterceptor((provider.get() as AndroidBuildInformation).userAgent)
        }
}
