/*
 * Fills the fields of MainActivity and of MainViewModel from the activity component and its app
 * component. The activity gets only its content router and its player-slide sink. The view model
 * gets its use cases built here around objects from the app component's providers, and a few
 * helpers created new on each call. Some assignments read fields set earlier in the same function,
 * so the order of the lines matters.
 */
package app.di3

import app.ads.AdsController
import app.artwork.ArtworkLoader
import app.consent.AppPreferences
import app.consent.ConsentManager
import app.consent.ConsentUpdater
import app.preferences.remote.RemotePreferencesDataSource
import app.skip.cache.SkipInfoCache
import consent.data.DataPreferencesManager
import startup.InitializeAdsSetupDeps
import app.downloads.DownloadCoordinator
import app.events.AppEventBus
import app.flags.DisplayFlagUseCase
import app.main2.DefaultUrlRedirectResolver
import app.main2.InitializeUserContextUseCase
import app.main2.LoadUserContextUseCase
import app.main2.MainViewModel
import app.main2.NotifyMainNavigationInteractionUseCase
import app.main2.OnAppFeedbackPromptTriggeredUseCase
import app.main2.OnParallelStreamingDetectedUseCase
import app.main2.OnRegistrationPromptTriggeredUseCase
import app.main2.OnMemberSessionHealthCheckStatusUpdateUseCase
import app.main2.OnUserContextUpdateUseCase
import app.main2.ShouldShowNotificationRequestUseCase
import app.main2.UIStateManager
import app.media.MediaRepository
import app.model.state.EventStream
import app.navigation.NavigationCoordinator
import app.routing.MainRouter
import app.settings.SettingsProvider
import app.sso.GetWebsiteUrlWithSsoUseCase
import app.tasks2.MultiModeTaskFactory
import app.usecases.AppStatusUseCase
import config.FeatureConfig
import kotlinx.coroutines.Dispatchers
import permissions.NotificationRequestChecker
import app.toolbar.ToolbarUpdater
import com.obrezo.app.ui.MainActivity

/**
 * The injection of MainActivity and its view model, from the activity's component.
 */
fun ActivityComponent.inject(activity: MainActivity) {
    activity.contentRouter = contentRouter
    // The component's event bus takes the player slide info the activity sends.
    activity.playerSlideInfoSink = eventBus
}

fun ActivityComponent.inject(viewModel: MainViewModel) {
    val component = appComponent
    viewModel.toolbarUpdater = component.toolbarUpdaterProvider.get()
    // The user context state is read once and handed to both the update and the load use cases, so
    // they work on the same state object.
    val userContextState = component.userContextManagerProvider.get().userContextState
    viewModel.onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
    viewModel.loadUserContextUseCase = LoadUserContextUseCase(userContextState)
    // The user context manager is fetched again from its provider here instead of reusing the
    // state taken above.
    viewModel.initializeUserContextUseCase = InitializeUserContextUseCase(component.userContextManagerProvider.get(), component.memberAuthenticatorProvider.get())
    viewModel.onAppActivityStatusUpdateUseCase = AppStatusUseCase(component.appActivityStatusManagerProvider.get())
    // The resume hook reuses the status use case assigned on the line above, so both fields hold
    // one object and this line must stay after it.
    viewModel.onAppResumedUseCase = viewModel.onAppActivityStatusUpdateUseCase
    viewModel.onMemberSessionHealthCheckStatusUpdateUseCase =
        OnMemberSessionHealthCheckStatusUpdateUseCase(component.memberSessionHealthCheckManagerProvider.get())
    viewModel.logOutUseCase = component.logOutUseCaseProvider.get()
    viewModel.shouldShowNotificationRequestUseCase =
        ShouldShowNotificationRequestUseCase(component.application, NotificationRequestChecker(component.notificationRequestDataSourceProvider.get()))
    // Redirects are resolved on Dispatchers.IO with the component's OkHttp client.
    viewModel.urlRedirectResolver = DefaultUrlRedirectResolver(component.okHttpClientProvider.get(), Dispatchers.IO)
    viewModel.getWebsiteUrlWithSsoUseCase = GetWebsiteUrlWithSsoUseCase(component.apiBaseUrlProvider.get().url)
    // Built with the component's activity, so this requester is tied to that activity and not to
    // the app.
    viewModel.adsConsentUpdateRequester = ConsentUpdater(activity, component.crashlyticsTrackerProvider.get())
    // The preferences chain is remote source, then SkipInfoCache, then DataPreferencesManager with
    // the local AppPreferences. The setup runs in the application scope on Dispatchers.IO.
    viewModel.initializeDataPreferencesIfNeededUseCase = InitializeAdsSetupDeps(
        DataPreferencesManager(
            SkipInfoCache(RemotePreferencesDataSource(component.apiProvider.get(), Dispatchers.IO)),
            AppPreferences(component.application)
        ),
        component.crashlyticsTrackerProvider.get(), component.applicationScopeProvider.get(), Dispatchers.IO
    )
    viewModel.uiStateManager = component.uiStateManagerProvider.get()
    // Each injection creates a new stream, so no other view model shares it.
    viewModel.playerSlideRequestStream = EventStream()
    viewModel.requestChannelTuneInUseCase = app.usecase.PlayerUseCase(component.playerConfigProvider.get())
    viewModel.playerPanelStream = EventStream()
    // The generic notification flag is switched on here, while the promo flag below keeps
    // FeatureConfig's defaults.
    viewModel.shouldDisplayGenericNotificationUseCase = DisplayFlagUseCase(FeatureConfig().apply { enabled = true })
    viewModel.getMobileNotificationUseCase = app.brarono.sync.MobileNotificationsRepositoryImpl(component.apiProvider.get(), component.crashlyticsTrackerProvider.get())
    viewModel.shouldShowPromoUseCase = DisplayFlagUseCase(FeatureConfig())
    // From here to MultiModeTaskFactory, each helper is a new instance created directly, not taken
    // from a component provider.
    viewModel.adsController = AdsController()
    viewModel.artworkLoader = ArtworkLoader()
    viewModel.consentManager = ConsentManager()
    viewModel.downloadCoordinator = DownloadCoordinator()
    viewModel.appEventBus = AppEventBus()
    viewModel.mediaRepository = MediaRepository()
    viewModel.navigationCoordinator = NavigationCoordinator()
    viewModel.mainRouter = MainRouter()
    viewModel.settingsProvider = SettingsProvider()
    viewModel.multiModeTaskFactory = MultiModeTaskFactory()
    viewModel.onParallelStreamingDetectedUseCase = OnParallelStreamingDetectedUseCase(component.parallelStreamingPreventionManagerProvider.get())
    // This is a second PlayerUseCase, built over the parallel-streaming manager rather than the
    // player config used for tune-in requests.
    viewModel.markParallelStreamingInfoShownUseCase = app.usecase.PlayerUseCase(component.parallelStreamingPreventionManagerProvider.get())
    viewModel.onRegistrationPromptTriggeredUseCase = OnRegistrationPromptTriggeredUseCase(component.registrationPromptManagerProvider.get())
    viewModel.onAppFeedbackPromptTriggeredUseCase = OnAppFeedbackPromptTriggeredUseCase(component.appFeedbackManagerProvider.get())
    viewModel.notifyMainNavigationInteractionUseCase = NotifyMainNavigationInteractionUseCase(component.interactionEventManagerProvider.get())
    // The playlist-ended check (showPlaylistJustEnded), heard on the player's finished tracks.
    viewModel.getPlayerContextUseCase = app.playback.GetPlayerContextUseCase(component.playerContextHolderProvider.get())
    // Reads viewModel.getPlayerContextUseCase, so it must stay below the line that assigns it. The
    // session use case and the field then share that one object.
    viewModel.hasPlaylistJustEndedUseCase = app.sessionusecase.SessionUseCase(component.playlistTrackRepositoryProvider.get(), viewModel.getPlayerContextUseCase, component.playlistPlaybackStatusHolderProvider.get())
    // Track updates come from the player state flows given by the component's provider.
    viewModel.onPlayerTrackUpdateUseCase = app.playback.OnPlayerTrackUpdateUseCase(component.playerStateFlowsProvider.get())
}
