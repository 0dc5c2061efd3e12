package app.di3

import androidx.fragment.app.Fragment

/**
 * The dependency graph of one fragment: its activity's graph, and the injection of the view
 * models that fragments hand in.
 */
class FragmentComponent(val fragment: Fragment) {

    val activityComponent: ActivityComponent = ActivityComponent.create(fragment.requireActivity())

    val appComponent: AppComponent get() = activityComponent.appComponent

    /** The player's view model reads the app's player state and toggles playback as the media session does. */
    fun inject(viewModel: app.player3.PlayerViewModel) = with(appComponent) {
        val pause = app.playercontrol.UpdateCurrentPlaybackContext(
            app.playback.PlaybackServices(trackPlayerProvider.get(), app.cast.standin.CastStatusSource(), playbackCoroutineScopeProvider.get())
        )
        viewModel.togglePlaybackUseCase = app.usecase.PlaybackUseCase(playerStateFlowsProvider.get(), playbackStarterProvider.get(), pause)
        viewModel.playerContextHolder = playerContextHolderProvider.get()
        val last = app.player.GetLastPlayerContextUseCase(playerContextInfoDatabaseProvider.get())
        viewModel.getLastPlayerContextUseCase = { last() }
        viewModel.playContextUseCase = { playWithContextUseCaseProvider.get().launchPlayback(it, true) }
        viewModel.observePlayer(playerStateFlowsProvider.get(), playerContextHolderProvider.get().flow as kotlinx.coroutines.flow.Flow<player.PlayerContextInfo?>)
    }

    /** The expanded player's view model: the app's player, skips, votes, follows, sleep timer and cast state. */
    fun inject(viewModel: app.player3.ExpandedPlayerViewModel) = with(appComponent) {
        viewModel.trackPlayer = trackPlayerProvider.get()
        viewModel.playerStateFlows = playerStateFlowsProvider.get()
        viewModel.playerContextHolder = playerContextHolderProvider.get()
        val pause = app.playercontrol.UpdateCurrentPlaybackContext(
            app.playback.PlaybackServices(trackPlayerProvider.get(), app.cast.standin.CastStatusSource(), playbackCoroutineScopeProvider.get())
        )
        viewModel.togglePlaybackUseCase = app.usecase.PlaybackUseCase(playerStateFlowsProvider.get(), playbackStarterProvider.get(), pause)
        viewModel.trackSkippingManager = trackSkippingManagerProvider.get()
        val votes = app.votes.GetTrackVoteUseCase(trackVoteManagerProvider.get())
        viewModel.getTrackVoteUseCase = votes
        viewModel.voteTrackUseCase = voting.VoteTrackUseCase(trackVoteManagerProvider.get(), votes)
        viewModel.userContextState = userContextManagerProvider.get().userContextState
        viewModel.sleepTimer = sleepTimerProvider.get()
        viewModel.castProvider = app.cast.standin.CastStatusSource()
        viewModel.channelFollowManager = followedChannelsManagerProvider.get()
        viewModel.playlistFollowManager = followedPlaylistsManagerProvider.get()
        viewModel.showFollowManager = followedShowsSyncProvider.get()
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

    /** The search screen's view model: the base members and the app features. */
    fun inject(viewModel: app.search.SearchViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.appFeatures = appComponent.appFeaturesProvider.get()
    }

    /** The track dialog's view model: channel and playlist lookups, the member's votes, sharing. */
    fun inject(viewModel: app.vote.TrackVoteViewModel) {
        val userContextState = appComponent.userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContextState)
        viewModel.getChannelUseCase = app.channels.GetChannelUseCase(app.channels3.ChannelRepository(appComponent.channelsDatabaseProvider.get()))
        viewModel.getPlaylistUseCase = appComponent.getPlaylistUseCase()
        val votes = app.votes.GetTrackVoteUseCase(appComponent.trackVoteManagerProvider.get())
        viewModel.getTrackVoteUseCase = votes
        viewModel.toggleVoteUseCase = voting.VoteTrackUseCase(appComponent.trackVoteManagerProvider.get(), votes)
        viewModel.sessionHelper = app.ui.action.ShareHelper(fragment.requireActivity())
    }

    /** The Likes screen's view model: the base members, the member's votes, the favourites playlist. */
    fun inject(viewModel: app.likes.LikesViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.trackVoteManager = appComponent.trackVoteManagerProvider.get()
        viewModel.getFavoritesPlaylistUseCase = app.usecases.GetFavoritesPlaylistUseCase(app.playlist.PlaylistRepository(appComponent.apiProvider.get()))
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

    /** A show's details: the screen base's members, the show, its episodes, follow state and the player. */
    internal fun inject(viewModel: app.radio.RadioShowDetailsViewModel) = with(appComponent) {
        val userContextState = userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContextState)
        viewModel.uiStateManager = uiStateManagerProvider.get()
        viewModel.toolbarUpdater = toolbarUpdaterProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(analyticsTrackerProvider.get(), 0)
        viewModel.onTuneInRequestUseCase = app.main2.CastMediaUseCase(playbackObservableProvider.get())
        val api = apiProvider.get()
        val followedShows = followedShowsSyncProvider.get()
        val contextHolder = playerContextHolderProvider.get()
        val flows = playerStateFlowsProvider.get()
        val showState = app.show.ShowStateUseCase(followedShows)
        val isEpisodePlaying = app.playback.IsEpisodePlayingUseCase(contextHolder, flows)
        viewModel.isShowSavedUseCase = showState
        viewModel.isFollowingShowUseCase = showState
        viewModel.isCurrentlyAiringUseCase = showState
        viewModel.getEpisodeBySlug = app.episode.GetEpisodeBySlugUseCase(api)
        viewModel.isEpisodePlayingUseCase = isEpisodePlaying
        viewModel.isShowPlayingUseCase = isEpisodePlaying
        viewModel.isShowEpisodePlayingUseCase = isEpisodePlaying
        viewModel.showRepositoryUseCase = upcomingevents.ShowRepositoryHolder(shows.ShowRepositoryDataSource(api))
        viewModel.getShowUseCase = lazyOf(viewModel.showRepositoryUseCase)
        viewModel.episodeRepositoryUseCase = app.library.EpisodeRepositoryUseCase(api)
        viewModel.channelRepositoryUseCase = app.channels3.ChannelRepository(channelsDatabaseProvider.get())
        viewModel.onPlayingEpisodeUpdateUseCase = app.domain.OnPlayingEpisodeUpdateUseCase(flows, contextHolder)
        viewModel.getCurrentlyPlayingEpisodeUseCase = app.nowplaying.GetCurrentlyPlayingEpisodeUseCase(flows, contextHolder)
        viewModel.isChannelPlayingUseCase = app.playback.IsChannelPlayingUseCase(contextHolder, flows)
        viewModel.playChannelUseCase = app.live.PlayChannelUseCase(contextHolder)
        viewModel.onPlayerStatusUpdateUseCase = app.status.OnPlayerStatusUpdateUseCase(flows)
        viewModel.playerRepositoryUseCase = trackPlayerProvider.get()
        viewModel.onFollowedShowsUpdateUseCase = lazyOf(followedShows)
        viewModel.followShowUseCase = followedShows
        viewModel.unfollowShowUseCase = followedShows
        viewModel.toggleOnDemandEpisodePlaybackAndExpandPlayerUseCase =
            app.playback.ToggleOnDemandEpisodePlaybackUseCase(application, contextHolder, flows, trackPlayerProvider.get())
    }
    /** The playlists tab host's view model: the base members, the followed playlists (first tab), the features. */
    fun inject(viewModel: app.playlist.followed.PlaylistsNavigatorViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.getFollowedPlaylistsUseCase = app.playlist.followed.GetFollowedPlaylistsUseCase(appComponent.followedPlaylistsManagerProvider.get())
        viewModel.features = appComponent.appFeaturesProvider.get()
    }

    /**
     * The playlist detail's view model: the base members, the playlist, its listen history, its
     * follow and playing state; play hands a tune-in request to the player (or parks it until the
     * player listens).
     */
    fun inject(viewModel: app.playlist.detail.PlaylistDetailViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        val c = appComponent
        val followed = c.followedPlaylistsManagerProvider.get()
        viewModel.getPlaylistUseCase = c.getPlaylistUseCase()
        viewModel.getPlaylistListeningHistoryUseCase = app.playlist.detail.GetPlaylistListeningHistoryUseCase(c.apiProvider.get())
        viewModel.isPlayingPlaylistUseCase = app.playlists.IsPlayingPlaylistUseCase(c.playerContextHolderProvider.get(), c.playerStateFlowsProvider.get())
        viewModel.isPlaylistFollowedUseCase = app.playlist.detail.IsPlaylistFollowedUseCase(followed)
        viewModel.followPlaylistUseCase = app.playlists.FollowPlaylistUseCase(followed)
        viewModel.unfollowPlaylistUseCase = app.playlists.UnfollowPlaylistUseCase(followed)
        viewModel.pauseUseCase = app.playercontrol.UpdateCurrentPlaybackContext(
            app.playback.PlaybackServices(c.trackPlayerProvider.get(), app.cast.standin.CastStatusSource(), c.playbackCoroutineScopeProvider.get())
        )
        viewModel.trackPlayerInfoStream = c.playerStateFlowsProvider.get()
        val player = c.playerConfigProvider.get()
        viewModel.playTuneInRequestAndExpandPlayerIfNeededUseCase = app.main2.PlayTuneInRequestUseCase { request ->
            val callback = player.callback
            if (callback != null) callback(request) else player.pendingRequest = request
        }
    }

    internal fun getPlaylistUseCase() = appComponent.getPlaylistUseCase()

    /** The followed playlists grid: the upsell base, the member's followed playlists and their later changes. */
    fun inject(viewModel: app.playlist.followed.FollowedPlaylistsViewModel) {
        injectUpsell(viewModel)
        val c = appComponent
        val followed = c.followedPlaylistsManagerProvider.get()
        viewModel.getFollowedPlaylistsUseCase = app.playlist.followed.GetFollowedPlaylistsUseCase(followed)
        viewModel.onFollowedPlaylistsUpdateUseCase = followed
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(c.analyticsTrackerProvider.get(), 0)
    }

    /** The All grid: the upsell base and the playlists cache (its page loop). */
    fun inject(viewModel: app.playlist.followed.PlaylistsViewModel) {
        injectUpsell(viewModel)
        viewModel.getPlaylistsUseCase = appComponent.remainingPlaylistsCachingTaskProvider.get()
        viewModel.getPlaylistsByTagUseCase = appComponent.remainingPlaylistsCachingTaskProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(appComponent.analyticsTrackerProvider.get(), 0)
    }

    /** The Styles page: the playlists cache (its page loop fills the tags). */
    fun inject(viewModel: app.playlist.followed.PlaylistTagsViewModel) {
        viewModel.getPlaylistTagsUseCase = appComponent.remainingPlaylistsCachingTaskProvider.get()
    }

    /** The playlists of one tag: the playlists repository (its cached pages) and the playlist lookup. */
    fun inject(viewModel: viewmodel.FullScreenPlaylistsViewModel) {
        viewModel.playlistRepository = appComponent.playlistsRepositoryProvider.get()
        viewModel.getPlaylistUseCase = appComponent.getPlaylistUseCase()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(appComponent.analyticsTrackerProvider.get(), 0)
    }

    /** The curator page: the base members, the curator and its playlists (`curators/{slug}`), sharing. */
    fun inject(viewModel: app.curator.VelteTixViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        val repository = app.curators.CuratorRepositoryImpl(appComponent.apiProvider.get(), kotlinx.coroutines.Dispatchers.IO)
        viewModel.getCuratorUseCase = curators.GetCuratorUseCase(repository)
        viewModel.getCuratorPlaylistsUseCase = curators.GetCuratorPlaylistsUseCase(repository)
        viewModel.shareHelper = app.ui.action.ShareHelper(fragment.requireActivity())
    }
    /** The channels tabs: the base members, the channel filters and the followed-channels check. */
    fun inject(viewModel: app.channels.ChannelsNavigatorViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.getChannelFiltersUseCase = channelfilters.ChannelFiltersUseCase(appComponent.channelFiltersRepositoryProvider.get())
        viewModel.haveFollowedChannelsUseCase = appComponent.haveFollowedChannelsUseCase()
    }

    /** The premium screen's view model: premium access, the plans' products, the store, analytics. */
    fun inject(viewModel: premium.PremiumViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.getPromotedProductDataUseCase = app.usecase.GetPromotedProductDataUseCase(productsManagerProvider.get(), productResolverProvider.get())
        viewModel.getProductDataListUseCase = app.catalog.GetProductDataListUseCase(app.billing2.ProductDataRepository(productResolverProvider.get()))
        viewModel.product = app.product.Product(null)
        viewModel.sendInitiatedCheckoutAnalyticsUseCase = app.debug.SendInitiatedCheckoutAnalyticsUseCase(analyticsTrackerProvider.get())
        viewModel.checkoutEventUseCase = app.debug.CheckoutEventUseCase(analyticsTrackerProvider.get())
        viewModel.onBannerUpdateUseCase = app.banner.OnBannerUpdateUseCase(bannerRepositoryProvider.get())
        viewModel.getRenewalDateUseCase = app.renewal.GetRenewalDateUseCase()
        viewModel.refreshPremiumAccessUseCase = app.access.RefreshPremiumAccessUseCase(userContextManager())
        viewModel.getNetworkNameUseCase = app.usecase.GetNetworkNameUseCase()
        viewModel.getProductInfoUseCase = app.domain.UseCaseHolder(app.productinfo.ProductInfoRepository(productsManagerProvider.get()))
        viewModel.packageName = app.config.PackageName(application.packageName)
        viewModel.searchState = app.search.SearchState()
        viewModel.premiumStatusUseCase = app.usecase.PremiumStatusUseCase()
        viewModel.authStateUseCase = app.main2.AuthStateUseCase(memberSessionRepositoryProvider.get())
        viewModel.purchaseStateStream = purchaseStateStreamProvider.get()
        viewModel.appStore = appStoreProvider.get()
        val baseUrl = apiBaseUrlProvider.get()
        viewModel.getPremiumSsoUrlUseCase = app.usecase.GetSsoUrlUseCase(baseUrl, "premium")
        viewModel.getManageSubscriptionSsoUrlUseCase = app.usecase.GetSsoUrlUseCase(baseUrl, "settings/subscription")
        val events = app.analytics.EventLogger()
        viewModel.sendManageSubscriptionTapAnalyticsUseCase = app.usecase.TapAnalyticsUseCase(app.usecase.EventTracker(analyticsTrackerProvider.get()), events)
        viewModel.sendPremiumPageVisitAnalyticsUseCase = app.usecase.TapAnalyticsUseCase(app.usecase.EventTracker(analyticsTrackerProvider.get()), events)
        viewModel.getPendingProductUseCase = app.usecase.GetPendingProductUseCase(
            purchases.PurchaseStorage(app.keyvalue.KeyValueStorage(application, kotlinx.coroutines.Dispatchers.IO)), moshiProvider.get(), productResolverProvider.get()
        )
    }

    /** The purchase-processing screen's view model: the purchase processor and the store's purchases. */
    fun inject(viewModel: premium.PremiumProcessingViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.purchaseProcessor = purchaseProcessorProvider.get()
        viewModel.billingDataSource = billingDataSourceProvider.get()
    }

    /** The payment-failed screen's view model. */
    fun inject(viewModel: premium.PaymentFailedViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.sendInitiatedCheckoutAnalyticsUseCase = app.debug.SendInitiatedCheckoutAnalyticsUseCase(analyticsTrackerProvider.get())
        viewModel.purchaseStateStream = purchaseStateStreamProvider.get()
        viewModel.premiumOnlyNotificationEnabledUseCase = premium.PremiumOnlyNotificationEnabledUseCase(app.quality.MobileSettingsRepository(apiProvider.get()))
    }

    /** The premium pass activation's view model. */
    fun inject(viewModel: premiumviewmodels.PrePremiumOnlyNotificationViewModel) = with(appComponent) {
        viewModel.userContextState = userContextManager().userContextState
        viewModel.dataPreferencesRepository = dataPreferencesRepositoryProvider.get()
        viewModel.analyticsTracker = analyticsTrackerProvider.get()
    }

    fun inject(viewModel: premium.SubscriptionStateViewModel) = with(appComponent) {
        val userContexts = userContextManager().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContexts)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContexts)
        viewModel.activateDrariViaUseCase = app.domain.UseCaseHolder(
            app.bootstrap.DrariViaActivator(drariViaManagerProvider.get().drariViaRepository, deviceIdProvider.get(), userContextManager())
        )
    }

    /** The plan-picking screen's view model: the plans' products, checkout analytics. */
    fun inject(viewModel: premium.PremiumPlansViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.productDataRepository = app.billing2.ProductDataRepository(productResolverProvider.get())
        viewModel.sendInitiatedCheckoutAnalyticsUseCase = app.debug.SendInitiatedCheckoutAnalyticsUseCase(analyticsTrackerProvider.get())
    }

    /** What every premium screen's view model reads: the user context, the screen's UI state, analytics, tune-in requests. */
    private fun injectScreen(viewModel: app.main2.AuthenticatedViewModel) = with(appComponent) {
        val userContexts = userContextManager().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContexts)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContexts)
        viewModel.uiStateManager = uiStateManagerProvider.get()
        viewModel.toolbarUpdater = toolbarUpdaterProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(analyticsTrackerProvider.get(), 0)
        viewModel.onTuneInRequestUseCase = app.main2.CastMediaUseCase(playbackObservableProvider.get())
    }

    /** The onboarding tour: its analytics. */
    fun inject(viewModel: onboarding.TourViewModel) {
        viewModel.sendTourScreenViewedAnalyticsUseCase = onboarding.SendTourScreenViewedAnalyticsUseCase(appComponent.analyticsTrackerProvider.get())
    }

    fun inject(viewModel: shows.FilteredShowsViewModel) = injectScreen(viewModel)

    /** A premium upsell list: the pass offer, the closable banner and the tap analytics. */
    internal fun injectUpsell(viewModel: app.playback3.BasePremiumUpsellViewModel) = with(appComponent) {
        val closable = closableBannerRepositoryProvider.get()
        viewModel.onDrariViaUpdateUseCase = app.di2.OnDrariViaUpdateUseCase(drariViaOffersProvider.get())
        viewModel.onClosableBannerUpdateUseCase = banner.OnClosableBannerUpdateUseCase(closable)
        viewModel.closeBannerUseCase = app.player.CloseBannerUseCase(closable)
        viewModel.sendPremiumUpsellTapAnalyticsUseCase =
            usecases.FooterVisibilityUseCase(analyticsTrackerProvider.get(), app.analytics.CleverTapAnalytics(application))
    }

    /** The shows of one style. */
    fun inject(viewModel: app.shows.StyleShowsViewModel) {
        injectUpsell(viewModel)
        viewModel.getShowsByStyleUseCase = app.shows.GetShowsByStyleUseCase(
            app.shows.GetShowsByStyleUseCase.Repository(app.shows.RemoteStyleShowsDataSource(appComponent.apiProvider.get())))
    }

    /** The shows screen's tabs: the screen base and the member's followed shows. */
    fun inject(viewModel: app.shows.ShowsTabViewModel) {
        injectScreen(viewModel)
        viewModel.getFollowedShowsUseCase = app.shows.FetchFollowedShowsUseCase(appComponent.followedShowsSyncProvider.get())
    }

    /** The shows screen's Followed tab: the upsell banner and the member's followed shows. */
    fun inject(viewModel: app.shows.FollowedShowsViewModel) {
        injectUpsell(viewModel)
        val followed = appComponent.followedShowsSyncProvider.get()
        viewModel.getFollowedShowsUseCase = app.shows.FetchFollowedShowsUseCase(followed)
        viewModel.onFollowedShowsUpdateUseCase = app.shows.ObserveFollowedShowsUpdateUseCase(followed)
        viewModel.unfollowShowUseCase = followed
    }

    /** The scheduled shows: the upcoming events by day and filter, follows, the player. */
    fun inject(viewModel: renlerex.RenleRexViewModel) = with(appComponent) {
        injectScreen(viewModel)
        val events = upcomingEventsRepositoryProvider.get()
        val followed = followedShowsSyncProvider.get()
        val forDate = renlerex.GetUpcomingEventsForDateUseCase(events)
        val showState = app.show.ShowStateUseCase(followed)
        viewModel.getUpcomingEventsForDateUseCase = forDate
        viewModel.getUpcomingEventsForDateForFollowedShowsUseCase = renlerex.GetUpcomingEventsForFollowedShowsUseCase(forDate, followed)
        viewModel.getUpcomingEventsForDateForChannelFilterUseCase = renlerex.GetUpcomingEventsForChannelFilterUseCase(forDate, channelFiltersRepositoryProvider.get())
        viewModel.getUpcomingEventDatesUseCase = renlerex.GetUpcomingEventDatesUseCase(events)
        viewModel.isFollowingShowUseCase = showState
        viewModel.isCurrentlyAiringUseCase = showState
        viewModel.isChannelPlayingUseCase = app.playback.IsChannelPlayingUseCase(playerContextHolderProvider.get(), playerStateFlowsProvider.get())
        viewModel.playChannelAndExpandPlayerOrHaltUseCase = playChannelUseCaseProvider.get()
        viewModel.onPlayerStatusUpdateUseCase = app.status.OnPlayerStatusUpdateUseCase(playerStateFlowsProvider.get())
        viewModel.onFollowedShowsUpdateUseCase = app.shows.ObserveFollowedShowsUpdateUseCase(followed)
        viewModel.followShowUseCase = followed
        viewModel.unfollowShowUseCase = followed
    }

    /** The shows screen's All tab. */
    fun inject(viewModel: app.shows.AllShowsViewModel) {
        injectUpsell(viewModel)
        viewModel.remoteDataSource = app.shows.RemoteStyleShowsDataSource(appComponent.apiProvider.get())
    }

    /** A channel grid: the upsell list, the channel filters, the followed channels and the channels' current tracks. */
    fun inject(viewModel: app.channels.ChannelsViewModel) = with(appComponent) {
        injectUpsell(viewModel)
        viewModel.getChannelFiltersUseCase = channelfilters.ChannelFiltersUseCase(channelFiltersRepositoryProvider.get())
        viewModel.getFollowedChannelsUseCase = followedChannelsManagerProvider.get()
        viewModel.channelCurrentTrackManager = channelCurrentTrackManagerProvider.get()
        viewModel.onDisplayNowPlayingInfoUpdateUseCase = dispatch.NowPlayingInfoHolder(displayNowPlayingInfoHandlerProvider.get())
        viewModel.playChannelAndExpandPlayerOrHaltUseCase = playChannelAndExpandPlayerOrHaltUseCaseProvider.get()
    }

    /** The channel detail: the channel, its current track and history, follow state, play. */
    fun inject(viewModel: app.channel.ChannelDetailViewModel) = with(appComponent) {
        inject(viewModel as app.main2.BaseViewModel)
        val drataDexApi = retrofitProvider.get().create(app.api2.DrataDexApi::class.java)
        viewModel.appFeatures = appFeaturesProvider.get()
        viewModel.getChannelUseCase = app.channels3.ChannelRepository(channelsDatabaseProvider.get())
        viewModel.channelFiltersRepository = channelFiltersRepositoryProvider.get()
        viewModel.getChannelCurrentTrackUseCase = app.channel2.ChannelCurrentTrackRepository(apiProvider.get())
        viewModel.isChannelPlayingUseCase = isChannelInPlayerUseCase()
        viewModel.isChannelFollowedUseCase = haveFollowedChannelsUseCase()
        viewModel.followChannelUseCase = follow.FollowChannelUseCase(followedChannelsManagerProvider.get(), crashlyticsTrackerProvider.get())
        viewModel.unfollowChannelUseCase = app.channels.UnfollowChannelUseCase(followedChannelsManagerProvider.get(), crashlyticsTrackerProvider.get())
        viewModel.playChannelAndExpandPlayerOrHaltUseCase = playChannelAndExpandPlayerOrHaltUseCaseProvider.get()
        viewModel.getHistoryUseCase = app.stream.DrataDexRepository(app.remotedata.LocalHistoryDataSource(), app.stream.ChannelDao(drataDexApi))
        viewModel.playerRepository = playerStateFlowsProvider.get()
    }

    /** The styles list: the channel filters and the screen-opened event. */
    fun inject(viewModel: app.filters.StylesViewModel) {
        viewModel.getChannelFiltersUseCase = channelfilters.ChannelFiltersUseCase(appComponent.channelFiltersRepositoryProvider.get())
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(appComponent.analyticsTrackerProvider.get(), 0)
    }

    /** The registration prompt: its manager, to mark the prompt shown, and the store for the other apps' page. */
    fun inject(viewModel: app.login.LoginDialogController) {
        viewModel.markRegistrationPromptShownUseCase = app.login.MarkRegistrationPromptShownUseCase(appComponent.registrationPromptManagerProvider.get())
        viewModel.appStore = appComponent.appStoreProvider.get()
    }
}
