package app.di3

import kotlinx.coroutines.launch
import android.content.Context
import android.webkit.WebSettings
import app.api2.ApiBaseUrl
import app.api2.InvalidSessionListener
import app.api2.ObreZoApi
import app.auth3.LocalMemberSessionDataSource
import app.channels2.FollowedChannelsRepositoryImpl
import app.follow.sync.ApiDependencies
import app.follow.sync.FollowedChannelCache
import app.network.RawApiResponse
import app.notificationrequest.NotificationRequestDataSource
import app.channels2.ChannelFollowRepositoryImpl
import app.follow.sync.RemoteDependencies
import app.member.FollowedPlaylistsManager
import app.network.interceptors.AuthHeaderInterceptor
import app.network.interceptors.InvalidSessionInterceptor
import app.network.interceptors.PlainInterceptor
import app.network.interceptors.SessionKeyInterceptor
import app.network.interceptors.TimeoutInterceptor
import app.network.interceptors.UserAgentInterceptor
import calladapter.ResultCallAdapterFactory
import com.obrezo.app.ObreZoApplication
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import push.permission.PushPermissionManager
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import android.provider.Settings
import app.analytics.CrashlyticsTracker
import app.auth2.GoogleCredentialSignIn
import app.auth3.AvailabilityRemoteSource
import app.auth4.GoogleSignInOptions
import com.obrezo.app.R
import app.auth3.RemoteMemberSessionDataSource
import app.billing2.DeviceId
import app.billing2.DrariViaManager
import app.billing2.DrariViaRepository
import app.billing2.SubscriptionStatusManager
import app.bootstrap.UserContextBuilder
import app.bootstrap.UserContextManager
import app.bootstrap.UserContextRefreshManager
import app.flags.AppFlagsRepository
import app.member.MemberAuthenticator
import app.member.MemberSessionHealthCheckManager
import app.member.MemberSessionManager
import app.model.state.EmptyCoroutineScope
import app.network.AppActivityStatusManager
import app.ping.PingRepository
import app.ping2.LocalPingDataSource
import app.ping2.PingDataSource
import app.stream.MemberSessionRepositoryImpl
import app.api2.PingApi
import search.SearchRepository
import shows.LocalUpcomingShowsDataSource
import shows.RemoteUpcomingShowsDataSource
import upcomingevents.UpcomingEventsRepositoryImpl
import app.allalin.AllaLinRepository
import app.allalin.TrackVoteManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import tracks.LocalAllaLinDataSource
import tracks.TrackRepository

/**
 * The app-wide dependency graph, written by hand in the style of the provider code in app/di*:
 * each member is a provider (or an accessor) of one dependency. A provider made with [single]
 * creates its object once, on its first get().
 */
class AppComponent(val application: ObreZoApplication) {

    val anchorContainerProvider: Provider<app.player.ui.AnchorContainer> = single { app.player.ui.AnchorContainer() }

    /** What the player is playing and how (track, status, duration, live): written by the player, read by its screens and service. */
    val playerStateFlowsProvider: Provider<player.PlayerStateFlows> = single { player.PlayerStateFlows() }

    /** What the player plays (channel, playlist or show episode context); the main screen reads it through GetPlayerContextUseCase. */
    val playerContextHolderProvider: Provider<player.PlayerContextHolder> = single { player.PlayerContextHolder() }

    val playlistPlaybackStatusHolderProvider: Provider<app.playlists.PlaylistPlaybackStatusHolder> = single { app.playlists.PlaylistPlaybackStatusHolder() }

    /** One stream per account: check-ins (POST streaming/{audioToken}) and their settings from the mobile setting group. */
    val streamingRepositoryProvider: Provider<app.data.playback.StreamingRepository> = single {
        app.data.playback.StreamingRepository(app.playback4.StreamingDataSource(apiProvider.get(), crashlyticsTrackerProvider.get(), moshiProvider.get()))
    }
    val networkSettingsGroupRepositoryProvider: Provider<app.playback5.NetworkSettingsGroupRepository> = single {
        app.playback5.NetworkSettingsGroupRepository(app.quality.MobileSettingsRepository(apiProvider.get()))
    }


    /** The player engine: ExoPlayer 2 over the queue of the playing context. */
    val playbackCoroutineScopeProvider: Provider<player.CoroutineScopeWrapper> = single { player.CoroutineScopeWrapper(app.model.state.ScopeHolder()) }
    val exoPlayerProvider: Provider<com.google.android.exoplayer2.ExoPlayer> = single { com.google.android.exoplayer2.ExoPlayer.Builder(application).build() }
    val playlistTrackResolverProvider: Provider<app.playback4.PlaylistTrackResolver> = single {
        app.playback4.PlaylistTrackResolver(com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(application))
    }
    val playlistTrackRepositoryProvider: Provider<app.data.playback.PlaylistTrackRepository> = single {
        app.data.playback.PlaylistTrackRepository(app.playback4.LocalRoutineDataSource(), app.playback4.RemoteRoutineDataSource(apiProvider.get(), Dispatchers.IO))
    }
    val playerConfigProvider: Provider<player.PlayerConfig> = single { player.PlayerConfig() }
    /** The connection the device streams over (the data saver holds playback on CELLULAR), from the default network's transports. */
    val connectionClassStateProvider: Provider<app.model.state.ObservableState<app.network.ConnectionClass>> = single {
        app.model.state.ObservableState<app.network.ConnectionClass>(true).also { state ->
            val connectivity = application.getSystemService(android.net.ConnectivityManager::class.java)
            fun classOf(caps: android.net.NetworkCapabilities?) = when {
                caps == null -> app.network.ConnectionClass.UNAVAILABLE
                caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> app.network.ConnectionClass.CELLULAR
                else -> app.network.ConnectionClass.WIFI
            }
            state.setValue(classOf(connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }))
            connectivity.registerDefaultNetworkCallback(object : android.net.ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(network: android.net.Network, caps: android.net.NetworkCapabilities) = state.setValue(classOf(caps))
                override fun onLost(network: android.net.Network) = state.setValue(app.network.ConnectionClass.UNAVAILABLE)
            })
        }
    }
    val trackPlayerProvider: Provider<app.playback4.TrackPlayer> = single {
        val api = apiProvider.get()
        val drataDexApi = retrofitProvider.get().create(app.api2.DrataDexApi::class.java)
        val exoPlayer = exoPlayerProvider.get()
        val history = { app.stream.DrataDexRepository(app.remotedata.LocalHistoryDataSource(), app.stream.ChannelDao(drataDexApi)) }
        app.playback4.TrackPlayer(
            app.playback4.AudioFocusHelper(application),
            app.playback4.NoisyReceiverRegistrar(application),
            app.cast.standin.CastStatusSource(),
            playerStateFlowsProvider.get(),
            app.history.PlaybackController(drataDexApi, playerContextHolderProvider.get(), playbackCoroutineScopeProvider.get()),
            app.di.ShouldLimitQualityUseCase(
                app.settings.PreferredQualitySettingsRepository(application.getSharedPreferences("quality_settings", android.content.Context.MODE_PRIVATE)),
                connectionClassStateProvider.get(),
            ),
            app.di.PingController(pingRepositoryProvider.get()),
            exoPlayer,
            playlistTrackResolverProvider.get(),
            app.playback4.ProgressUpdater().also { it.handler = android.os.Handler(android.os.Looper.getMainLooper()) },
            app.playback4.CurrentItemTagReader(exoPlayer),
            app.di.PlaybackEndUseCase(
                playerContextHolderProvider.get(),
                playlistTrackRepositoryProvider.get(),
                app.member.DrataDexSync(history(), history()),
                playlistPlaybackStatusHolderProvider.get(),
            ),
            app.di.TuneInUseCase(app.di.CurrentPlayerContextUser(playerContextHolderProvider.get()), playerConfigProvider.get()),
        )
    }
    val parallelStreamingPreventionManagerProvider: Provider<player.ParallelStreamingPreventionManager> = single {
        player.ParallelStreamingPreventionManager(
            streamingRepositoryProvider.get(),
            networkSettingsGroupRepositoryProvider.get(),
            userContextManagerProvider.get(),
            playerStateFlowsProvider.get(),
            trackPlayerProvider.get(),
            app.model.state.ScopeHolder(),
        ).also { manager ->
            // Each player status starts (while trying to play) or stops the check-in loop.
            playerStateFlowsProvider.get().trackStatus.addListener { status ->
                applicationScopeProvider.get().launch { player.StartActiveStreamingUpdater(manager, status as player.TrackPlayerStatus?).run() }
            }
        }
    }
    /** Playing a context (channel, playlist, show episode): routines, queue, player context, service, session tracking. */
    val setPlayerContextUseCaseProvider: Provider<app.di.SetPlayerContextUseCase> = single {
        app.di.SetPlayerContextUseCase(playerContextHolderProvider.get(), app.playercontext.PlayerContextStorage(playerContextInfoDatabaseProvider.get(), Dispatchers.IO))
    }
    /** Listening reports: performance events kept in performance_events.db and sent every two minutes (POST performance_events). */
    val performanceEventsStoreProvider: Provider<recipient.PerformanceEventsStore> = single {
        recipient.PerformanceEventsStore(performanceEventsDatabaseProvider.get().getPerformanceEventsDao(), Dispatchers.IO)
    }
    val performanceReportingManagerProvider: Provider<app.reporting.PerformanceReportingManager> = single {
        app.reporting.PerformanceReportingManager(
            recipient.RecipientRepository(recipient.LocalRecipientSource(performanceEventsStoreProvider.get()), recipient.RemoteRecipientSource(apiProvider.get())),
            crashlyticsTrackerProvider.get(), applicationScopeProvider.get(),
        ).also { manager -> manager.job = manager.coroutineScope.launch { app.reporting.pendingEventsLoop(this, manager) } }
    }
    val trackPlayerPerformanceMonitorProvider: Provider<player.TrackPlayerPerformanceMonitor> = single {
        val manager = performanceReportingManagerProvider.get()
        player.TrackPlayerPerformanceMonitor(
            playerStateFlowsProvider.get(), pingRepositoryProvider.get(), userContextManagerProvider.get(),
            app.data.playback.PerformanceReporter(app.media.AndroidBuildInformation(""), manager, playbackCoroutineScopeProvider.get()),
            playerContextHolderProvider.get(),
        )
    }
    val playSessionTrackerProvider: Provider<app.analytics.tracking.PlaySessionTracker> = single {
        app.analytics.tracking.PlaySessionTracker(app.analytics.CleverTapAnalytics(application), channelFiltersRepositoryProvider.get(), app.model.state.ScopeHolder())
    }
    val playbackServiceStarterProvider: Provider<app.di.PlaybackServiceStarter2> = single {
        app.di.PlaybackServiceStarter2(app.playback2.PlayerServiceIntentHolder(application), trackPlayerPerformanceMonitorProvider.get(), applicationScopeProvider.get(), Dispatchers.Main)
    }
    val loadTracksIfNeededUseCaseProvider: Provider<app.di.LoadTracksIfNeededUseCase> = single {
        val trackPlayer = trackPlayerProvider.get()
        val routines = playlistTrackRepositoryProvider.get()
        val calendar = app.di.GetAuthenticatedCalendarDataUseCase(app.playback4.TrackQueueRepository(apiProvider.get()), app.model.state.ObservableState(false), crashlyticsTrackerProvider.get())
        val events = app.schedule.GetCurrentConsecutiveEventsForChannelUseCase(apiProvider.get())
        val features = app.network.AppFeatures()
        app.di.LoadTracksIfNeededUseCase(
            app.di.QueueLengthUseCase(trackPlayer),
            app.di.GetTracksForPlayerContextUseCase(
                app.di.GetRoutineForChannelUseCase(features, routines, calendar, events, app.di.ForgetEventsMarkedSkippedUseCase(upcomingEventsRepositoryProvider.get()), crashlyticsTrackerProvider.get()),
                app.di.GetRoutineForPlaylistUseCase(playlistsRepositoryProvider.get(), routines, crashlyticsTrackerProvider.get()),
                app.di.GetNextRoutineForRoutineUseCase(routines, features, crashlyticsTrackerProvider.get(), calendar, events),
                app.di.PlayerContextUseCases(app.di.CurrentPlayerContextUser(playerContextHolderProvider.get()), setPlayerContextUseCaseProvider.get()),
            ),
            app.di.TrackPlayerHolder(trackPlayer), app.di.TrackPlayerHolder2(trackPlayer), app.di.TrackPlayerProvider(trackPlayer),
            playerStateFlowsProvider.get(),
        )
    }
    val playbackContextTrackerProvider: Provider<app.di.PlaybackContextTracker> = single {
        app.di.PlaybackContextTracker(
            app.playback4.TrackQueueMonitor(loadTracksIfNeededUseCaseProvider.get(), playerContextHolderProvider.get()),
            playerStateFlowsProvider.get(), playSessionTrackerProvider.get(),
        )
    }
    val playbackStarterProvider: Provider<app.di.PlaybackStarter> = single {
        app.di.PlaybackStarter(
            trackPlayerProvider.get(), app.cast.standin.CastStatusSource(), playbackServiceStarterProvider.get(), playerContextHolderProvider.get(),
            playbackContextTrackerProvider.get(), playbackCoroutineScopeProvider.get(),
        )
    }
    val playbackShutdownProvider: Provider<app.di.PlaybackShutdown> = single {
        app.di.PlaybackShutdown(playerStateFlowsProvider.get(), trackPlayerProvider.get(), app.cast.standin.CastStatusSource(), playSessionTrackerProvider.get(), playbackCoroutineScopeProvider.get())
    }
    val playWithContextUseCaseProvider: Provider<app.di.PlayWithContextUseCase> = single {
        val trackPlayer = trackPlayerProvider.get()
        app.di.PlayWithContextUseCase(
            app.network.AppFeatures(), app.di.CurrentPlayerContextUser(playerContextHolderProvider.get()),
            app.playback.PlaybackServices(trackPlayer, app.cast.standin.CastStatusSource(), playbackCoroutineScopeProvider.get()),
            app.di.TrackPlayerProvider(trackPlayer), loadTracksIfNeededUseCaseProvider.get(), playbackStarterProvider.get(),
            setPlayerContextUseCaseProvider.get(), playerStateFlowsProvider.get(), playbackContextTrackerProvider.get(),
            playbackServiceStarterProvider.get(), app.schedule.GetCurrentConsecutiveEventsForChannelUseCase(apiProvider.get()),
            playlistPlaybackStatusHolderProvider.get(), drataDexSync(), app.di2.UserContextHolder(userContextManagerProvider.get()),
            playbackCoroutineScopeProvider.get(),
        )
    }
    private fun drataDexSync(): app.member.DrataDexSync {
        val drataDexApi = retrofitProvider.get().create(app.api2.DrataDexApi::class.java)
        val history = { app.stream.DrataDexRepository(app.remotedata.LocalHistoryDataSource(), app.stream.ChannelDao(drataDexApi)) }
        return app.member.DrataDexSync(history(), history())
    }
    /** Media session commands (headset, notification, external controllers) of the playback service. */
    val mediaSessionCallbackProvider: Provider<app.playback2.MediaSessionCallback> = single {
        val pause = app.playercontrol.UpdateCurrentPlaybackContext(
            app.playback.PlaybackServices(trackPlayerProvider.get(), app.cast.standin.CastStatusSource(), playbackCoroutineScopeProvider.get())
        )
        app.playback2.MediaSessionCallback(
            application, app.main2.LoadUserContextUseCase(userContextManagerProvider.get().userContextState), playbackStarterProvider.get(), pause,
            app.usecase.PlaybackUseCase(playerStateFlowsProvider.get(), playbackStarterProvider.get(), pause),
            app.playercontrol.GetAdjacentChannelUseCase(apiProvider.get(), playerContextHolderProvider.get()),
            app.di.CurrentPlayerContextUser(playerContextHolderProvider.get()), playChannelUseCaseProvider.get(),
            app.playback2.PlayFromSearchUseCase(apiProvider.get(), playChannelUseCaseProvider.get(), playbackStarterProvider.get()),
            externalMediaControlRepositoryProvider.get(),
            app.debug.TrySkipInExternalControlUseCase(
                trackSkippingManagerProvider.get(), playerStateFlowsProvider.get(), playerContextHolderProvider.get(), trackPlayerProvider.get(),
            ),
        )
    }
    /** The sleep timer of the expanded player: at its end the player stops (and a cast session pauses). */
    val sleepTimerProvider: Provider<sleeptimer.SleepTimer> = single {
        sleeptimer.SleepTimer(Dispatchers.Main, app.model.state.ScopeHolder(), app.cast.standin.CastStatusSource(), trackPlayerProvider.get(), app.network.BuildType.RELEASE)
    }
    /** The skip limit (`skip_rulesets/active`) and the skips counted against it (`skip_events`). */
    val trackSkippingManagerProvider: Provider<app.skip.TrackSkippingManager> = single {
        @Suppress("UNCHECKED_CAST")
        app.skip.TrackSkippingManager(
            app.skipping.TrackSkippingRepository(app.skipping.LocalTrackSkippingDataSource(), app.skipping.RemoteTrackSkippingDataSource(apiProvider.get())),
            upcomingEventsRepositoryProvider.get(), pingRepositoryProvider.get(), crashlyticsTrackerProvider.get(), applicationScopeProvider.get(),
            connectionClassStateProvider.get() as app.model.state.ObservableState<app.network.ConnectionClass?>,
        )
    }

    /** Plays the tune-in requests that player.PlayerConfig delivers (channel key, playlist slug, show episode). */
    internal val tuneInRequestPlayerProvider: Provider<app.player.TuneInRequestPlayer> = single {
        app.player.TuneInRequestPlayer(
            apiProvider.get(), playChannelUseCaseProvider.get(), getPlaylistUseCase(), playWithContextUseCaseProvider.get(),
            app.playset.PlaySetListener(scheduledEventManagerProvider.get(), playSessionTrackerProvider.get(), playWithContextUseCaseProvider.get()),
        )
    }
    val playChannelUseCaseProvider: Provider<app.player.PlayChannelUseCase> = single {
        app.player.PlayChannelUseCase(apiProvider.get(), playWithContextUseCaseProvider.get())
    }
    /** A channel cell's tap and its sheet's play: plays the channel in the playback scope. */
    val playChannelAndExpandPlayerOrHaltUseCaseProvider: Provider<app.channels.PlayChannelAndExpandPlayerOrHaltUseCase> = single {
        app.channels.PlayChannelAndExpandPlayerOrHaltUseCase(playChannelUseCaseProvider.get(), playbackCoroutineScopeProvider.get())
    }

    /** What external surfaces (media session, notification, widget) may show: nothing without premium access. */
    val mediaInfoMonitorProvider: Provider<player.MediaInfoMonitor> = single {
        player.MediaInfoMonitor(playerContextHolderProvider.get(), playerStateFlowsProvider.get(), userContextManagerProvider.get(), playbackCoroutineScopeProvider.get())
    }
    /** The home-screen widget's state, in the private "widgets" preferences file (artwork as labelled JSON). */
    val playbackStatePrefs: Provider<app.playback.prefs.PlaybackStatePrefs> = single {
        val images = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(com.obrezo.framework.storage.widgets.WidgetDataImagesDto::class.java, "type")
            .withSubtype(com.obrezo.framework.storage.widgets.WidgetDataImagesDto.CacheableDto::class.java, "cacheableImages")
            .withSubtype(com.obrezo.framework.storage.widgets.WidgetDataImagesDto.NonCacheableDto::class.java, "nonCacheableImages")
        app.playback.prefs.PlaybackStatePrefs(application.getSharedPreferences("widgets", Context.MODE_PRIVATE), Moshi.Builder().add(images).build())
    }
    /** Saves the media info as widget state and updates the widgets on each change. */
    val widgetUpdaterProvider: Provider<app.widget.WidgetUpdater> = single {
        app.widget.WidgetUpdater(application, playbackStatePrefs.get(), mediaInfoMonitorProvider.get(), applicationScopeProvider.get())
    }

    private fun <T> single(create: () -> T): Provider<T> {
        val value by lazy(create)
        return Provider { value }
    }

    /**
     * The REST API's base URL, a setting: the string `api_base_url` of the SharedPreferences file
     * `settings` (written by the launcher or a test), else the string resource `api_base_url`.
     */
    val apiBaseUrlProvider: Provider<ApiBaseUrl> = single {
        val stored = application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(API_BASE_URL, null)
        val url = stored ?: application.resources.getIdentifier(API_BASE_URL, "string", application.packageName)
            .takeIf { it != 0 }?.let { application.getString(it) }
        check(!url.isNullOrEmpty()) { "No API base URL set ($API_BASE_URL)" }
        ApiBaseUrl(url)
    }

    /** Generated adapters where the tree has them, reflection for the other Kotlin DTOs. */
    val moshiProvider: Provider<Moshi> = single { Moshi.Builder().add(com.obrezo.framework.billing.PaymentDtoJsonAdapter(Moshi.Builder().build())).addLast(KotlinJsonAdapterFactory()).build() }

    /** The member session kept on the device; its key goes out as `X-Session-Key`. */
    val sessionStoreProvider: Provider<LocalMemberSessionDataSource> get() = localMemberSessionDataSourceProvider

    val invalidSessionListenerProvider: Provider<InvalidSessionListener> = single { InvalidSessionListener() }

    /** Interceptors in the order of app/di/NetworkAndMediaProvider; the error interceptor innermost. */
    val okHttpClientProvider: Provider<OkHttpClient> = single {
        OkHttpClient.Builder()
            .cache(Cache(application.cacheDir, 10L * 1024 * 1024))
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(PlainInterceptor)
            .addInterceptor(UserAgentInterceptor(WebSettings.getDefaultUserAgent(application)))
            .addInterceptor(AuthHeaderInterceptor)
            .addInterceptor(SessionKeyInterceptor().apply { sessionStore = localMemberSessionDataSourceProvider.get() })
            .addInterceptor(TimeoutInterceptor)
            .addInterceptor(InvalidSessionInterceptor(moshiProvider.get(), invalidSessionListenerProvider.get()))
            .build()
    }

    val retrofitProvider: Provider<Retrofit> = single {
        val moshi = moshiProvider.get()
        Retrofit.Builder()
            .baseUrl(apiBaseUrlProvider.get().url)
            .client(okHttpClientProvider.get())
            .addCallAdapterFactory(ResultCallAdapterFactory(moshi))
            .addCallAdapterFactory(RawApiResponse.Factory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /** The REST API (app/di2/ModuleFactory case 23). */
    val apiProvider: Provider<ObreZoApi> = single { retrofitProvider.get().create(ObreZoApi::class.java) }

    /** The member's followed channels: kept per member and order, saved through the API (app/channels2/ServiceProvider id 0). */
    internal val followedChannelsRepositoryProvider: Provider<FollowedChannelsRepositoryImpl> = single {
        FollowedChannelsRepositoryImpl(FollowedChannelCache(), ApiDependencies(apiProvider.get(), Dispatchers.IO), Dispatchers.IO)
    }
    val pushNotificationSettingsManagerProvider: Provider<PushPermissionManager> = single { PushPermissionManager(application) }

    val notificationRequestDataSourceProvider: Provider<NotificationRequestDataSource> =
        single { NotificationRequestDataSource(application) }

    /** The signed-in member's followed playlists. */
    internal val followedPlaylistsManagerProvider: Provider<FollowedPlaylistsManager> = single {
        val repository = ChannelFollowRepositoryImpl(RemoteDependencies(apiProvider.get(), Dispatchers.IO), FollowedChannelCache(), Dispatchers.IO)
        FollowedPlaylistsManager(repository, sessionStoreProvider.get())
    }

    // The member session and the user context (account area).

    val applicationScopeProvider: Provider<EmptyCoroutineScope> = single { EmptyCoroutineScope() }

    val crashlyticsTrackerProvider: Provider<CrashlyticsTracker> = single { CrashlyticsTracker() }

    val localMemberSessionDataSourceProvider: Provider<LocalMemberSessionDataSource> =
        single { LocalMemberSessionDataSource(application) }

    val remoteMemberSessionDataSourceProvider: Provider<RemoteMemberSessionDataSource> =
        single { RemoteMemberSessionDataSource(apiProvider.get(), Dispatchers.IO) }

    val pingRepositoryProvider: Provider<PingRepository> =
        single { PingRepository(PingDataSource(retrofitProvider.get().create(PingApi::class.java), crashlyticsTrackerProvider.get()), LocalPingDataSource()) }

    val memberSessionRepositoryProvider: Provider<MemberSessionRepositoryImpl> = single {
        MemberSessionRepositoryImpl(
            localMemberSessionDataSourceProvider.get(), remoteMemberSessionDataSourceProvider.get(), pingRepositoryProvider.get()
        )
    }

    val appFlagsRepositoryProvider: Provider<AppFlagsRepository> = single { AppFlagsRepository(application) }

    val memberSessionManagerProvider: Provider<MemberSessionManager> = single {
        MemberSessionManager(memberSessionRepositoryProvider.get(), appFlagsRepositoryProvider.get(), applicationScopeProvider.get())
    }

    val subscriptionStatusManagerProvider: Provider<SubscriptionStatusManager> =
        single { SubscriptionStatusManager(applicationScopeProvider.get(), retrofitProvider.get().create(app.api2.SubscriptionApi::class.java)) }

    val deviceIdProvider: Provider<DeviceId> = single {
        DeviceId(Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown")
    }

    val drariViaManagerProvider: Provider<DrariViaManager> = single {
        DrariViaManager(deviceIdProvider.get(), DrariViaRepository(apiProvider.get()), pingRepositoryProvider.get(), applicationScopeProvider.get())
    }

    val appActivityStatusManagerProvider: Provider<AppActivityStatusManager> = single { AppActivityStatusManager() }

    val userContextRefreshManagerProvider: Provider<UserContextRefreshManager> = single {
        UserContextRefreshManager(appActivityStatusManagerProvider.get(), crashlyticsTrackerProvider.get(), applicationScopeProvider.get())
    }

    val userContextBuilderProvider: Provider<UserContextBuilder> = single {
        UserContextBuilder(
            memberSessionManagerProvider.get(), subscriptionStatusManagerProvider.get(), drariViaManagerProvider.get(),
            crashlyticsTrackerProvider.get()
        )
    }

    val userContextManagerProvider: Provider<UserContextManager> = single {
        UserContextManager(
            memberSessionManagerProvider.get(), subscriptionStatusManagerProvider.get(), drariViaManagerProvider.get(),
            userContextRefreshManagerProvider.get(), userContextBuilderProvider.get(), applicationScopeProvider.get()
        )
    }

    fun userContextManager(): UserContextManager = userContextManagerProvider.get()

    /** The screens' UI state (splash or main), shared by every screen's view model. */
    /** The app's key-value settings (flags and counters kept between runs). */
    val settingsStoreProvider: Provider<storage.SettingsStore> = single {
        storage.SettingsStore(app.keyvalue.KeyValueStorage(application, kotlinx.coroutines.Dispatchers.IO))
    }
    val localStorageDataSourceProvider: Provider<app.keyvalue.LocalStorageDataSource> = single { app.keyvalue.LocalStorageDataSource(settingsStoreProvider.get()) }
    val externalMediaControlRepositoryProvider: Provider<repository.ExternalMediaControlRepository> = single {
        repository.ExternalMediaControlRepository(localStorageDataSourceProvider.get())
    }

    /** Log out: the session ends at the server and is dropped here, which clears the user context. */
    val logOutUseCaseProvider: Provider<app.sessionusecase.SessionUseCase> = single {
        app.sessionusecase.SessionUseCase {
            val repository = memberSessionRepositoryProvider.get()
            localMemberSessionDataSourceProvider.get().fetchSession()?.key?.let { runCatching { apiProvider.get().deleteSession(it, it) } }
            repository.saveSession(null)
            completeLogOutUseCaseProvider.get()()
        }
    }

    /** The generic notification's displayed flag (the notices' "notification repository"). */
    val notificationRepositoryProvider: Provider<flags.NotificationFlagUseCase> = single { flags.NotificationFlagUseCase() }
    val offlineStartUseCaseProvider: Provider<notification.OfflineStartUseCase> = single { notification.OfflineStartUseCase(application) }

    /** The member's data preferences (newsletters, offers, ads): the cache in front of GET/PUT members/{id}/data_preferences. */
    val dataPreferencesRepositoryProvider: Provider<app.skip.cache.SkipInfoCache> = single {
        app.skip.cache.SkipInfoCache(app.preferences.remote.RemotePreferencesDataSource(apiProvider.get(), kotlinx.coroutines.Dispatchers.IO))
    }

    /** Where tune-in requests are handed to the screen that listens. */
    val playbackObservableProvider: Provider<app.main2.PlaybackObservable> = single { app.main2.PlaybackObservable() }

    val uiStateManagerProvider: Provider<app.main2.UIStateManager> = single { app.main2.UIStateManager() }

    val toolbarUpdaterProvider: Provider<app.toolbar.ToolbarUpdater> = single { app.toolbar.ToolbarUpdater() }

    val analyticsTrackerProvider: Provider<app.analytics.tracking.AnalyticsTracker> = single {
        app.analytics.tracking.AnalyticsTracker(
            app.analytics.EventLogger(), crashlyticsTrackerProvider.get(), app.analytics.AppsFlyerAnalytics(application),
            app.analytics.FirebaseAnalyticsWrapper(com.google.firebase.analytics.FirebaseAnalytics.getInstance(application)),
            app.analytics.CleverTapAnalytics(application), userContextManagerProvider.get(), applicationScopeProvider.get()
        )
    }

    val memberAuthenticatorProvider: Provider<MemberAuthenticator> =
        single { MemberAuthenticator(memberSessionRepositoryProvider.get(), userContextManagerProvider.get()) }

    val googleCredentialSignInProvider: Provider<GoogleCredentialSignIn> = single {
        GoogleCredentialSignIn(GoogleSignInOptions(application.getString(R.string.google_web_client_id)))
    }

    val availabilityRemoteSourceProvider: Provider<AvailabilityRemoteSource> =
        single { AvailabilityRemoteSource(apiProvider.get(), Dispatchers.IO) }

    val memberSessionHealthCheckManagerProvider: Provider<MemberSessionHealthCheckManager> = single {
        MemberSessionHealthCheckManager(
            invalidSessionListenerProvider.get(), memberSessionManagerProvider.get(), applicationScopeProvider.get()
        )
    }

    /** Search over the REST API (overview, and channels / playlists / shows a page at a time). */
    val searchRepositoryProvider: Provider<SearchRepository> = single { SearchRepository(apiProvider.get()) }

    fun searchRepository(): SearchRepository = searchRepositoryProvider.get()

    /** The dispatcher that use cases run their repository calls on. */
    val dispatchersProvider: Provider<kotlinx.coroutines.CoroutineDispatcher> = single { Dispatchers.IO }

    /** The settings that the search's content filter reads. */
    val filterSettingsProvider: Provider<android.content.SharedPreferences> =
        single { application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE) }

    /** The toolbar's search box, shared by the activity's menu and the search screen. */
    val updateProvider: Provider<app.search2.SearchMenuProvider?> = single { app.search2.SearchMenuProvider() }

    val appFeaturesProvider: Provider<app.network.AppFeatures> = single { app.network.AppFeatures() }
    /** The member's followed shows (app/remotedata/ServiceFactory id 5): members/{id}/followed_items/show. */
    /** The pass offer the premium upsell banners show (null: none). */
    val drariViaOffersProvider: Provider<premium.DrariViaOffers> = single { premium.DrariViaOffers(bannerRepositoryProvider.get()) }

    /** Whether the closable premium upsell banner is still shown. */
    val closableBannerRepositoryProvider: Provider<banner.ClosableBannerRepository> = single { banner.ClosableBannerRepository(discountBannerPresenterProvider.get()) }

    val followedShowsSyncProvider: Provider<app.member.FollowedShowsSync> = single {
        val repository = app.channels2.ChannelRepository(app.follow.sync.FollowedItemsSource(apiProvider.get(), Dispatchers.IO), FollowedChannelCache(), Dispatchers.IO)
        app.member.FollowedShowsSync(repository, userContextManagerProvider.get())
    }

    /** Upcoming events of every show: cached, fetched (`GET events`) when the cache is empty. */
    val upcomingEventsRepositoryProvider: Provider<UpcomingEventsRepositoryImpl> = single {
        UpcomingEventsRepositoryImpl(RemoteUpcomingShowsDataSource(apiProvider.get()), LocalUpcomingShowsDataSource(), pingRepositoryProvider.get())
    }

    /** Hands the upcoming events to its listeners and keeps the channel's timers (cleared when an episode starts). */
    val scheduledEventManagerProvider: Provider<app.data.schedule.ScheduledEventManager> = single {
        app.data.schedule.ScheduledEventManager(upcomingEventsRepositoryProvider.get(), pingRepositoryProvider.get(), app.model.state.ScopeHolder())
    }

    /** The member's track votes: kept locally, sent after the repository's delay (tracks/{id}/vote...). */
    val trackVoteManagerProvider: Provider<TrackVoteManager> = single {
        TrackVoteManager(
            AllaLinRepository(LocalAllaLinDataSource(), TrackRepository(apiProvider.get()), Dispatchers.IO, CoroutineScope(SupervisorJob())),
        )
    }

    /** channels.db as app/di/RepositoryFactory builds it (id 7): a schema change falls back to a fresh database. */
    val channelsDatabaseProvider: Provider<com.obrezo.framework.storage.channels.ChannelsDatabase> = single {
        androidx.room.Room.databaseBuilder(application, com.obrezo.framework.storage.channels.ChannelsDatabase::class.java, "channels.db")
            .fallbackToDestructiveMigration(true).build()
    }

    /** playlists.db as app/di/RepositoryFactory builds it (id 18), in step with channels.db. */
    val playlistsDatabaseProvider: Provider<com.obrezo.framework.storage.playlists.PlaylistsDatabase> = single {
        androidx.room.Room.databaseBuilder(application, com.obrezo.framework.storage.playlists.PlaylistsDatabase::class.java, "playlists.db")
            .fallbackToDestructiveMigration(true).build()
    }

    /** The playlists cache (playlists.db, pages kept until the last) over `GET playlists`. */
    internal val playlistsRepositoryProvider: Provider<app.playlists.PlaylistsRepositoryImpl> = single {
        app.playlists.PlaylistsRepositoryImpl(
            app.keyvalue.LocalStorageDataSource(storage.SettingsStore(app.keyvalue.KeyValueStorage(application, Dispatchers.IO))),
            app.playlist.StoreRepository(app.playlist2.PlaylistRepository(playlistsDatabaseProvider.get()), Dispatchers.IO),
            app.playlist.PlaylistRepository(apiProvider.get()),
        )
    }

    internal fun getPlaylistUseCase() = app.playlists.GetPlaylistUseCase(playlistsRepositoryProvider.get())

    /** The playlists cache's page loop (app/di/DependencyFactory id 10): caches the pages after the last one cached. */
    internal val remainingPlaylistsCachingTaskProvider: Provider<app.playlists3.RemainingPlaylistsCachingTask> = single {
        app.playlists3.RemainingPlaylistsCachingTask(playlistsRepositoryProvider.get(), crashlyticsTrackerProvider.get(), applicationScopeProvider.get())
    }

    /** performance_events.db as app/di/ServiceFactory2 builds it (id 9): no builder options. */
    val performanceEventsDatabaseProvider: Provider<com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase> = single {
        androidx.room.Room.databaseBuilder(application, com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase::class.java, "performance_events.db").build()
    }

    /** The stored player context; its DAO turns the DTOs into JSON with the app's Moshi (the MoshiHolder converter). */
    val playerContextInfoDatabaseProvider: Provider<com.obrezo.framework.storage.player.PlayerContextInfoDatabase> = single {
        androidx.room.Room.databaseBuilder(application, com.obrezo.framework.storage.player.PlayerContextInfoDatabase::class.java, "player_context_info.db")
            .addTypeConverter(app.playercontext.MoshiHolder(moshiProvider.get())).build()
    }

    /** The channels and channel filters kept in channels.db. */
    val channelRepositoryProvider: Provider<app.channels3.ChannelRepository> = single { app.channels3.ChannelRepository(channelsDatabaseProvider.get()) }

    /** Channel filters: stored in channels.db, refreshed from `GET channel_filters` and `GET channels`. */
    val channelFiltersRepositoryProvider: Provider<app.data.filters.ChannelFiltersRepository> = single {
        app.data.filters.ChannelFiltersRepository(
            datasource.RemoteChannelFiltersDataSource(apiProvider.get()),
            datasource.LocalChannelFiltersDataSource(channelsDatabaseProvider.get(), channelRepositoryProvider.get()),
        )
    }

    /** What each channel plays now (`GET currently_playing`), polled for the channel grid while it listens. */
    val channelCurrentTrackManagerProvider: Provider<app.coroutine.TrackInfoManager> = single {
        app.coroutine.TrackInfoManager(
            app.channel2.ChannelCurrentTrackRepository(apiProvider.get()), playerContextHolderProvider.get(),
            playerStateFlowsProvider.get(), app.model.state.ScopeHolder()
        )
    }

    /** The member's followed channels, in order (follow, unfollow, reorder post the whole list). */
    internal val followedChannelsManagerProvider: Provider<app.member.FollowedChannelsManager> = single {
        app.member.FollowedChannelsManager(followedChannelsRepositoryProvider.get(), sessionStoreProvider.get(), channelFiltersRepositoryProvider.get())
    }

    internal fun haveFollowedChannelsUseCase(): app.channels.HaveFollowedChannelsUseCase = app.channels.HaveFollowedChannelsUseCase(followedChannelsManagerProvider.get())

    fun isChannelInPlayerUseCase(): player.IsChannelInPlayerUseCase =
        player.IsChannelInPlayerUseCase(playerContextHolderProvider.get(), playerStateFlowsProvider.get())


    // Premium: the store (the billing stand-in), the plans and their products, premium access.

    /** The products the store stand-in sells, with their prices in micros (those of the stand-in server's plans). */
    val storeProductsProvider: Provider<Map<String, Long>> = single { mapOf("premium_monthly" to 4_990_000L, "premium_yearly" to 49_990_000L) }
    val billingClientProvider: Provider<com.android.billingclient.api.BillingClient> = single {
        com.android.billingclient.api.StandInBillingClient(null, storeProductsProvider.get())
    }
    val billingDataSourceProvider: Provider<app.billing.IapBillingDataSource> = single {
        app.billing.IapBillingDataSource(billingClientProvider.get(), crashlyticsTrackerProvider.get(), moshiProvider.get(), Dispatchers.IO)
    }
    val mobilePlanRepositoryProvider: Provider<app.plans.MobilePlanRepository> = single {
        app.plans.MobilePlanRepository(retrofitProvider.get().create(app.api2.PlanApi::class.java), "google")
    }
    val productsManagerProvider: Provider<app.billing2.SubscriptionService> = single {
        app.billing2.SubscriptionService(mobilePlanRepositoryProvider.get(), deviceIdProvider.get())
    }
    val iapManagerProvider: Provider<app.billing.IapManager> = single { app.billing.IapManager(billingDataSourceProvider.get(), productsManagerProvider.get()) }
    val productResolverProvider: Provider<app.billing2.ProductResolver> = single {
        app.billing2.ProductResolver(productsManagerProvider.get(), iapManagerProvider.get())
    }
    /** The premium offer banners: a trial or the yearly plan's saving, hidden for a day once closed. */
    val discountBannerPresenterProvider: Provider<app.billing2.DiscountBannerPresenter> = single {
        app.billing2.DiscountBannerPresenter(
            userContextManager(), productResolverProvider.get(), app.billing2.DiscountCalculator(),
            app.billing2.BannerVisibility(app.billing2.ReminderInterval(1), app.offers.OfferStorage(app.keyvalue.KeyValueStorage(application, Dispatchers.IO), Dispatchers.IO)),
            app.model.state.ScopeHolder()
        )
    }
    val bannerRepositoryProvider: Provider<app.billing2.BannerRepository> = single { app.billing2.BannerRepository(discountBannerPresenterProvider.get()) }
    val purchaseStateStreamProvider: Provider<app.result.PurchaseStateStream> = single { app.result.PurchaseStateStream() }

    /**
     * Verifies store purchases on the server (subscriptions/mobile/...), follows the payment, and
     * acknowledges a purchase at the store only once its payment is completed.
     */
    val purchaseProcessorProvider: Provider<app.billing.GooglePurchaseProcessor> = single {
        app.billing.GooglePurchaseProcessor(
            app.access.RefreshPremiumAccessUseCase(userContextManager()), productsManagerProvider.get(),
            app.billing.BillingRepository(billingClientProvider.get()),
            purchases.PurchaseStorage(app.keyvalue.KeyValueStorage(application, Dispatchers.IO)),
            api.ApiService(retrofitProvider.get().create(app.api2.SubscriptionApi::class.java)),
            app.analytics.AppsFlyerAnalytics(application), crashlyticsTrackerProvider.get(), app.analytics.EventLogger(),
            purchaseStateStreamProvider.get(), app.playercontext.MoshiHolder(moshiProvider.get()), applicationScopeProvider.get()
        )
    }

    /** The store the app was installed from, by its installer's package name. */
    val appStoreProvider: Provider<app.main2.AppStore> = single {
        @Suppress("DEPRECATION")
        when (application.packageManager.getInstallerPackageName(application.packageName)) {
            "com.android.vending" -> app.main2.AppStore.GOOGLE_PLAY
            "com.amazon.venezia" -> app.main2.AppStore.AMAZON
            else -> app.main2.AppStore.UNKNOWN
        }
    }

    // The interaction events (tune-ins, likes, follows, navigation) and the prompts they trigger.

    val interactionEventManagerProvider: Provider<app.sync2.InteractionEventManager> = single {
        app.sync2.InteractionEventManager(
            mediaInfoMonitorProvider.get(), trackVoteManagerProvider.get(), followedChannelsManagerProvider.get(),
            followedPlaylistsManagerProvider.get(), followedShowsSyncProvider.get(), applicationScopeProvider.get()
        )
    }

    /** The feedback and review prompts: readiness kept in the settings store, judged against the server's time. */
    val appFeedbackManagerProvider: Provider<app.feedback.AppFeedbackManager> = single {
        val readiness = app.feedback.FeedbackReadinessManager(
            app.feedback.DefaultFeedbackConfig, storage.FeedbackStore(settingsStoreProvider.get()), pingRepositoryProvider.get()
        )
        app.feedback.AppFeedbackManager(readiness, interactionEventManagerProvider.get(), applicationScopeProvider.get())
            .also { interactionEventManagerProvider.get().register(it) }
    }

    /** The registration prompts a guest sees after a follow or a like. */
    val registrationPromptManagerProvider: Provider<app.registration2.RegistrationPromptManager> = single {
        app.registration2.RegistrationPromptManager(
            userContextManagerProvider.get(), interactionEventManagerProvider.get(), appFlagsRepositoryProvider.get(),
            app.model.state.ScopeHolder()
        ).also { interactionEventManagerProvider.get().register(it) }
    }

    /** The session log: from the first use on, every AppLog line goes to this session's log file and the support log. */
    val fileLoggerProvider: Provider<app.log.FileLogger> = single {
        val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        app.log.FileLogger(application, app.media.AndroidBuildInformation(appVersion = version), applicationScopeProvider.get())
            .also { app.logfile.AppLog.listeners.add(it) }
    }
    private val logFileRepositoryProvider: Provider<app.core.LogFileRepository> = single {
        app.core.LogFileRepository(fileLoggerProvider.get(), app.log.LogFileMetadataStorage(settingsStoreProvider.get(), moshiProvider.get()))
    }
    /** The session's log file started (named, logged, old files cleaned up) on the log files. */
    val logFileDataSourceProvider: Provider<app.logfile.LogFileDataSourceImpl> = single {
        app.logfile.LogFileDataSourceImpl(logFileRepositoryProvider.get(), applicationScopeProvider.get())
    }
    /** The kept log files, with this session's file among them. */
    val logFileStoreProvider: Provider<app.core.LogFileRepository> = single {
        logFileDataSourceProvider.get()
        logFileRepositoryProvider.get()
    }

    /** Whether lists show what is playing now; the channel grid listens to its changes. */
    val displayNowPlayingInfoHandlerProvider: Provider<app.playback5.DisplayNowPlayingInfoHandler> = single {
        app.playback5.DisplayNowPlayingInfoHandler(externalMediaControlRepositoryProvider.get())
    }

    /** What a log-out resets after the session ends: each area's manager's member state (follows, votes, skips, banners, consent). */
    val completeLogOutUseCaseProvider: Provider<app.logout.CompleteLogOutUseCase> = single {
        app.logout.CompleteLogOutUseCase(
            performanceEventsStoreProvider.get(), app.consent.AppPreferences(application), setPlayerContextUseCaseProvider.get(),
            followedPlaylistsManagerProvider.get(), followedChannelsManagerProvider.get(), followedShowsSyncProvider.get(), drataDexSync(),
            app.di.ForgetEventsMarkedSkippedUseCase(upcomingEventsRepositoryProvider.get()), trackPlayerPerformanceMonitorProvider.get(),
            dataPreferencesRepositoryProvider.get(), trackSkippingManagerProvider.get(), trackVoteManagerProvider.get(),
            playlistTrackRepositoryProvider.get(), discountBannerPresenterProvider.get(),
        )
    }
    companion object {
        const val SETTINGS = "settings"
        const val API_BASE_URL = "api_base_url"
    }
}
