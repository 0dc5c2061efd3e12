package app.di3

import androidx.fragment.app.Fragment

/**
 * The dependency graph of one fragment: its activity's graph, and the injection of the view
 * models that fragments hand in.
 */
class FragmentComponent(val fragment: Fragment) {

    val activityComponent: ActivityComponent = ActivityComponent.create(fragment.requireActivity())

    val appComponent: AppComponent get() = activityComponent.appComponent

    /** The player's view model reads the app's player state. */
    fun inject(viewModel: app.player3.PlayerViewModel) {
        viewModel.observePlayer(appComponent.playerStateFlowsProvider.get())
    }

    /**
     * The members every screen's view model shares: the user context, the screen-opened
     * analytics, the UI state and toolbar, and (authenticated screens) the tune-in requests.
     */
    fun inject(viewModel: app.main2.BaseViewModel) {
        val c = appComponent
        val userContextState = c.userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContextState)
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(c.analyticsTrackerProvider.get(), 0)
        viewModel.uiStateManager = c.uiStateManagerProvider.get()
        viewModel.toolbarUpdater = c.toolbarUpdaterProvider.get()
        if (viewModel is app.main2.AuthenticatedViewModel) {
            viewModel.onTuneInRequestUseCase = app.main2.CastMediaUseCase(c.playbackObservableProvider.get())
        }
    }

    /** My account: the base members, and the installed-app check of its partner-app rows. */
    fun inject(viewModel: app.settings.ui.MyAccountViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.isAppInstalledUseCase = app.settings.ui.IsAppInstalledUseCase(push.permission.ContextHolder(appComponent.application))
        viewModel.logOutUseCase = appComponent.logOutUseCaseProvider.get()
    }

    /** Settings: the base members, the stored display and player settings, push, log out and the support page. */
    fun inject(viewModel: app.settings.ui.SettingsViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        val c = appComponent
        val repository = c.externalMediaControlRepositoryProvider.get()
        viewModel.packageName = c.application
        viewModel.getAppVersionInfoUseCase = version.GetAppVersionInfoUseCase(c.application)
        viewModel.getMemberSsoUrlQueryParameterUseCase = app.sso.GetMemberSsoUrlQueryParameterUseCase()
        viewModel.pushNotificationSettingsManager = c.pushNotificationSettingsManagerProvider.get()
        viewModel.logOutUseCase = c.logOutUseCaseProvider.get()
        viewModel.preferredQualityManager = app.settings.ui.PreferredQualityManager(app.quality.SettingsApiHolder(c.apiProvider.get()), c.userContextManager())
        viewModel.openPlayerOnTuneInRepository = repository
        viewModel.keepScreenOnHandler = app.playback5.KeepScreenOnHandler(repository)
        viewModel.displayNowPlayingInfoHandler = app.playback5.DisplayNowPlayingInfoHandler(repository)
    }

    /** The contact form: the base members, the device information and the support log. */
    fun inject(viewModel: contact.ContactFormViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.getExtraUserInfoUseCase = app.userinfo.GetExtraUserInfoUseCase(app.media.AndroidBuildInformation())
        viewModel.getSupportLogUseCase = app.support.GetSupportLogUseCase(appComponent.logFileDataSourceProvider.get())
    }

    /** Privacy settings: the base members, the data preferences store and the partner page. */
    fun inject(viewModel: app.settings.ui.PrivacySettingsViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.dataPreferencesRepository = appComponent.dataPreferencesRepositoryProvider.get()
        viewModel.advertisingPartnerInfoLinkProvider = partners.AdvertisingPartnerInfoLinkProvider(12)
    }

    /** The privacy screen's ads consent: the base members and the consent tool's preferences. */
    fun inject(viewModel: settings.AdsConsentViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.appPreferences = app.consent.AppPreferences(appComponent.application)
    }

    /** External media controls: the base members and the store of the chosen mode. */
    fun inject(viewModel: app.settings.ui.ExternalMediaPreferencesViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.externalMediaControlRepository = appComponent.externalMediaControlRepositoryProvider.get()
    }

    /** The quality selector: the base members, the qualities API and the preferred-quality store. */
    fun inject(viewModel: app.settings.ui.QualitySettingsSelectorViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        val holder = app.quality.SettingsApiHolder(appComponent.apiProvider.get())
        viewModel.settingsApiHolder = holder
        viewModel.qualitySettingsManager = app.settings.ui.PreferredQualityManager(holder, appComponent.userContextManager())
    }

    /** The data-preference dialogs: the data preferences store, the member and the partner page. */
    fun inject(viewModel: privacy.DataPreferencesViewModel) {
        viewModel.dataPreferencesRepository = appComponent.dataPreferencesRepositoryProvider.get()
        viewModel.userContextManager = appComponent.userContextManager()
        viewModel.advertisingPartnerInfoLinkProvider = partners.AdvertisingPartnerInfoLinkProvider(12)
    }

    /** The onboarding tour: its analytics. */
    fun inject(viewModel: onboarding.TourViewModel) {
        viewModel.sendTourScreenViewedAnalyticsUseCase = onboarding.SendTourScreenViewedAnalyticsUseCase(appComponent.analyticsTrackerProvider.get())
    }
}
