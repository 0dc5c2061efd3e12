/*
 * Builds dependencies for a provider-based graph: get reads the single upstream value from
 * provider, casts it to the type expected by index, and either wraps it in a newly constructed
 * object or returns it after passing it to Q3.f_2.k. Nothing is cached here, so each get call
 * reads provider again and, in the constructing branches, returns a fresh instance. Several
 * API-backed branches pair the ObreZoApi with DispatcherFactory.ioDispatcher(), fetched anew on
 * each call.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import app.api2.ObreZoApi
import app.auth.ShowDataSource
import app.auth3.MemberSessionDataSource
import app.auth3.RemoteMemberSessionDataSource
import app.billing2.BuildTypeFlag
import app.bootstrap.UserContextManager
import app.cache2.RefreshInterval
import app.connectivity.ConnectivityMonitor
import app.curators.CuratorRepositoryImpl
import app.di.TrackPlayerInfoStreamHolder
import app.dispatchers.DispatcherFactory
import app.events.AppEventBus
import app.follow.sync.ApiDependencies
import app.keyvalue.KeyValuePersistence
import app.keyvalue.StringKeyValueAdapter
import app.log.LogPersistence
import app.media.AndroidBuildInformation
import app.network.BuildType
import app.player.PlayerBus
import app.playback4.RemoteRoutineDataSource
import app.playback5.KeepScreenOnHandler
import app.playlist2.PlaylistRepository
import push.permission.ContextHolderAlt
import app.quality.CellularQualityFlag
import app.screen.KeepScreenOnRepository
import app.skipping.RemoteTrackSkippingDataSource
import app.upcoming.UpcomingEventsHolder
import com.obrezo.framework.storage.playlists.PlaylistsDatabase
import kotlin.NoWhenBranchMatchedException
import retrofit2.Retrofit
import upcomingevents.ShowRepositoryHolder
import upcomingevents.UpcomingEventsRepositoryImpl

/**
 * Factory whose `index` selects which dependency [get] builds from the value of `provider`.
 */
class ModuleFactory(
    val provider: rf.c_2<*>,
    val index: Int,
) : rf.b_2<Any> {

    /**
     * The module argument is accepted but not stored; only provider and index reach the primary
     * constructor.
     */
    constructor(module: Any?, provider: rf.c_2<*>, index: Int) : this(provider, index)

    /**
     * provider must yield the type the index expects, or the cast throws ClassCastException; any
     * index outside 0 to 23, negative ones included, builds a RemoteTrackSkippingDataSource.
     */
    override fun get(): Any {
        return when (index) {
            0 -> UserContextHolder(provider.get() as UserContextManager)
            1 -> UpcomingEventsHolder(provider.get() as UpcomingEventsRepositoryImpl)
            2 -> {
                // The Application is read from provider, but the object returned is its
                // application context, not the Application itself.
                val context: Context = provider.get() as Application
                val applicationContext: Context = context.applicationContext
                Q3.f_2.k(applicationContext)
                applicationContext
            }
            3 -> {
                val eventBus = provider.get() as AppEventBus
                Q3.f_2.k(eventBus)
                eventBus
            }
            4 -> {
                val buildType = provider.get() as BuildType
                // The mapping inverts the ordinal: a BuildType with ordinal 0 gives
                // RefreshInterval(1), ordinal 1 gives RefreshInterval(0), and any further constant
                // throws NoWhenBranchMatchedException.
                when (buildType.ordinal) {
                    0 -> RefreshInterval(1)
                    1 -> RefreshInterval(0)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val apiService = provider.get() as ObreZoApi
                val ioDispatcher = DispatcherFactory.ioDispatcher()
                ApiDependencies(apiService, ioDispatcher)
            }
            6 -> MemberSessionDataSource(provider.get() as ObreZoApi)
            7 -> {
                val api = provider.get() as ObreZoApi
                val ioDispatcher = DispatcherFactory.ioDispatcher()
                RemoteMemberSessionDataSource(api, ioDispatcher)
            }
            8 -> {
                val context = provider.get() as Context
                val builder = cb.s_2(context)
                // Vb.a_2.j is called with the negation of builder.s before each field write, and s
                // is set to true only after both calls, so both calls see the same value of s.
                Vb.a_2.j(!builder.s)
                builder.i = 2
                Vb.a_2.j(!builder.s)
                builder.s = true
                cb.N0_2(builder)
            }
            9 -> TrackPlayerInfoStreamHolder(provider.get() as PlayerBus)
            10 -> {
                val apiService = provider.get() as ObreZoApi
                val ioDispatcher = DispatcherFactory.ioDispatcher()
                RemoteRoutineDataSource(apiService, ioDispatcher)
            }
            11 -> {
                val bus = provider.get() as PlayerBus
                Q3.f_2.k(bus)
                bus
            }
            12 -> {
                val apiService = provider.get() as ObreZoApi
                val ioDispatcher = DispatcherFactory.ioDispatcher()
                CuratorRepositoryImpl(apiService, ioDispatcher)
            }
            13 -> PlaylistRepository(provider.get() as PlaylistsDatabase)
            14 -> {
                val buildType = provider.get() as BuildType
                // Same inversion as index 4: ordinal 0 yields BuildTypeFlag(1) and ordinal 1
                // yields BuildTypeFlag(0).
                when (buildType.ordinal) {
                    0 -> BuildTypeFlag(1)
                    1 -> BuildTypeFlag(0)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            15 -> CellularQualityFlag(provider.get() as StringKeyValueAdapter)
            16 -> KeepScreenOnHandler(provider.get() as KeepScreenOnRepository)
            17 -> ContextHolderAlt(provider.get() as Context)
            18 -> ShowRepositoryHolder(provider.get() as ShowDataSource)
            19 -> ConnectivityMonitor(provider.get() as Context)
            20 -> {
                val context = provider.get() as Context
                // WebSettings.getDefaultUserAgent returns the default WebView user agent string
                // for this context, which is passed to AndroidBuildInformation.
                val defaultUserAgent: String = WebSettings.getDefaultUserAgent(context)
                AndroidBuildInformation(defaultUserAgent)
            }
            21 -> {
                val keyValuePersistence = provider.get() as KeyValuePersistence
                // A new nf.F_2 is built on each call and passed, together with the persistence, to
                // LogPersistence.
                val json = nf.F_2(nf.C_2(0))
                LogPersistence(keyValuePersistence, json)
            }
            22 -> {
                val context = provider.get() as Context
                // The value from I3.t_2.f(context) is returned directly, without further wrapping.
                val instance: I3.t_2 = I3.t_2.f(context)
                instance
            }
            23 -> {
                val retrofit = provider.get() as Retrofit
                // Retrofit builds an implementation of the ObreZoApi interface from this
                // Retrofit's configuration, and every get creates another one.
                val api: ObreZoApi = retrofit.create(ObreZoApi::class.java)
                Q3.f_2.k(api)
                api
            }
            else -> RemoteTrackSkippingDataSource(provider.get() as ObreZoApi)
        }
    }
}
