/*
 * Acts as a single Dagger factory that builds one of six kinds of object, chosen by returnType,
 * from up to five providers. Each call to get reads the providers again and constructs a new
 * instance. Each provider's value is cast to the type its position expects, so the providers must
 * be wired in the order each branch reads them. A value of the wrong type throws
 * ClassCastException when get runs. Any returnType other than 0 to 5, including negative values,
 * builds an OkHttpClient.
 */
package app.di

import android.content.Context
import app.analytics.CrashlyticsTracker
import app.cache.maintenance.ImageCacheMaintenanceRepository
import app.cache.maintenance.StoreFlagReader
import app.cache2.CacheableContentConfig
import app.cache2.CacheableImageManager
import app.cache2.CacheableImageRefreshManager
import app.cast.CastProvider
import app.channel3.ChannelFiltersManager
import app.data.filters.ChannelFiltersRepository
import app.data.playback.PerformanceReporter
import app.data.playback.PlaylistTrackRepository
import app.data.playback.StreamingRepository
import app.events.GetCurrentConsecutiveEventsForChannelUseCase
import app.freshcache.FreshCachedValue
import app.model.state.EmptyCoroutineScope
import app.model.state.ScopeHolder
import app.network.AppFeatures
import app.network.DisplayMetricsAvailabilityDataHolder
import app.network.interceptors.AuthHeaderInterceptor
import app.network.interceptors.InvalidSessionInterceptor
import app.network.interceptors.PlainInterceptor
import app.network.interceptors.SessionKeyInterceptor
import app.network.interceptors.TimeoutInterceptor
import app.network.interceptors.UserAgentInterceptor
import app.analytics.tracking.PlaySessionTracker
import app.bootstrap.UserContextManager
import app.ping.PingRepository
import app.playback5.NetworkSettingsGroupRepository
import app.playback4.TrackPlayer
import storage.SettingsStore
import dagger.internal.Factory
import dagger.internal.Provider
import player.ParallelStreamingPreventionManager
import player.PlayerContextHolder
import player.PlayerStateFlows
import player.CoroutineScopeWrapper
import player.TrackPlayerPerformanceMonitor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

// returnType selects which dependency this factory builds.
class NetworkAndMediaProvider(
    val provider1: Provider<*>,
    val provider2: Provider<*>,
    val provider3: Provider<*>,
    val provider4: Provider<*>,
    val provider5: Provider<*>,
    val returnType: Int
) : Factory<Any> {
    /**
     * Branch mapping: 0 builds the routine use case, 1 StopPlayerUseCase, 2 CacheableImageManager,
     * 3 ChannelFiltersManager, 4 TrackPlayerPerformanceMonitor, 5
     * ParallelStreamingPreventionManager, and anything else the HTTP client.
     */
    override fun get(): Any {
        when(returnType) {
            0 ->{
                return GetNextRoutineForRoutineUseCase(
                            routineRepository = provider1.get() as PlaylistTrackRepository,
                            appFeatures = provider2.get() as AppFeatures,
                            crashAnalytics = provider3.get() as CrashlyticsTracker,
                            getAuthenticatedCalendarDataUseCase = provider4.get() as GetAuthenticatedCalendarDataUseCase,
                            getCurrentConsecutiveEventsForChannelUseCase = provider5.get() as GetCurrentConsecutiveEventsForChannelUseCase,
                        )
            }
            1 ->{
                // Arguments here are named, so after each cast the provider's value is bound to
                // its parameter by name rather than by position.
                return StopPlayerUseCase(
                            currentPlayerContextStateHolder = provider1.get() as PlayerStateFlows,
                            trackPlayer = provider2.get() as TrackPlayer,
                            castProvider = provider3.get() as CastProvider,
                            playSessionTracker = provider4.get() as PlaySessionTracker,
                            scope = provider5.get() as CoroutineScopeWrapper,
                        )
            }
            2 ->{
                // Arguments are positional here: the order of provider1 to provider5 must match
                // CacheableImageManager's constructor parameter order.
                return CacheableImageManager(
                            provider1.get() as AppFeatures,
                            provider2.get() as CacheableImageRefreshManager,
                            provider3.get() as StoreFlagReader,
                            provider4.get() as ImageCacheMaintenanceRepository,
                            provider5.get() as DisplayMetricsAvailabilityDataHolder,
                        )
            }
            3 ->{
                // Only three of these values go to ChannelFiltersManager directly. The content
                // config and settings store feed a FreshCachedValue, which records its update time
                // under the channelFiltersUpdateTimestamp key and uses the config's duration as
                // the caching period.
                val cacheableContentConfig = provider1.get() as CacheableContentConfig
                val keyValueStore = provider2.get() as SettingsStore
                val channelFiltersRepository = provider3.get() as ChannelFiltersRepository
                val pingRepository = provider4.get() as PingRepository
                val appCoroutineScope = provider5.get() as EmptyCoroutineScope
                return ChannelFiltersManager(
                            repository = channelFiltersRepository,
                            pingRepository = pingRepository,
                            freshCachedValue = FreshCachedValue(
                                cachingPeriod = cacheableContentConfig.duration,
                                keyValueStore = keyValueStore,
                                key = "channelFiltersUpdateTimestamp",
                                coroutineScope = appCoroutineScope,
                            ),)
            }
            4 ->{
                return TrackPlayerPerformanceMonitor(
                            trackPlayerInfoStream = provider1.get() as PlayerStateFlows,
                            pingRepository = provider2.get() as PingRepository,
                            userContextManager = provider3.get() as UserContextManager,
                            performanceRecorder = provider4.get() as PerformanceReporter,
                            currentPlayerContextHolder = provider5.get() as PlayerContextHolder,
                        )
            }
            5 ->{
                // Five providers fill five of the six arguments; the coroutine scope is a
                // ScopeHolder created here, so each manager built gets its own new scope object.
                return ParallelStreamingPreventionManager(
                            streamingRepository = provider1.get() as StreamingRepository,
                            networkSettingsGroupRepository = provider2.get() as NetworkSettingsGroupRepository,
                            userContextManager = provider3.get() as UserContextManager,
                            trackPlayerInfoStream = provider4.get() as PlayerStateFlows,
                            trackPlayer = provider5.get() as TrackPlayer,
                            coroutineScope = ScopeHolder(),
                        )
            }
            else ->{
                // This branch treats provider5 as an Android Context whose cache directory backs a
                // disk cache of 10 × 1024 × 1024 = 10,485,760 bytes (10 MiB); the client is
                // limited to HTTP/1.1.
                val httpLoggingInterceptor = provider1.get() as HttpLoggingInterceptor
                val userAgentInterceptor = provider2.get() as UserAgentInterceptor
                val memberAuthenticationInterceptor = provider3.get() as SessionKeyInterceptor
                val errorInterceptor = provider4.get() as InvalidSessionInterceptor
                val context = provider5.get() as Context
                return OkHttpClient.Builder()
                        .cache(Cache(context.cacheDir, 10L * 1024 * 1024))
                        .protocols(listOf(Protocol.HTTP_1_1))
                        .apply {
                            // Interceptors run in the order added: plain and logging first, then
                            // user agent, the auth header, session key and timeout. The
                            // invalid-session interceptor sees each request last and each response
                            // first among these.
                            addInterceptor(PlainInterceptor)
                            addInterceptor(httpLoggingInterceptor)
                            addInterceptor(userAgentInterceptor)
                            addInterceptor(AuthHeaderInterceptor)
                            addInterceptor(memberAuthenticationInterceptor)
                            addInterceptor(TimeoutInterceptor)
                            addInterceptor(errorInterceptor)
                        }
                        .build()
            }
        }
    }
}
