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

    /** The channels tabs: the base members, the channel filters and the followed-channels check. */
    fun inject(viewModel: app.channels.ChannelsNavigatorViewModel) {
        inject(viewModel as app.main2.BaseViewModel)
        viewModel.getChannelFiltersUseCase = channelfilters.ChannelFiltersUseCase(appComponent.channelFiltersRepositoryProvider.get())
        viewModel.haveFollowedChannelsUseCase = appComponent.haveFollowedChannelsUseCase()
    }

    /** A premium upsell list: the pass offer, the closable banner and the tap analytics. */
    internal fun injectUpsell(viewModel: app.playback3.BasePremiumUpsellViewModel) = with(appComponent) {
        val closable = closableBannerRepositoryProvider.get()
        viewModel.onDrariViaUpdateUseCase = app.di2.OnDrariViaUpdateUseCase(drariViaOffersProvider.get())
        viewModel.onClosableBannerUpdateUseCase = banner.OnClosableBannerUpdateUseCase(closable)
        viewModel.closeBannerUseCase = app.player.CloseBannerUseCase(closable)
        viewModel.sendPremiumUpsellTapAnalyticsUseCase =
            usecases.FooterVisibilityUseCase(analyticsTrackerProvider.get(), app.analytics.CleverTapAnalytics(application))
    }

    /** A channel grid: the upsell list, the channel filters, the followed channels and the channels' current tracks. */
    fun inject(viewModel: app.channels.ChannelsViewModel) = with(appComponent) {
        injectUpsell(viewModel)
        viewModel.getChannelFiltersUseCase = channelfilters.ChannelFiltersUseCase(channelFiltersRepositoryProvider.get())
        viewModel.getFollowedChannelsUseCase = followedChannelsManagerProvider.get()
        viewModel.channelCurrentTrackManager = channelCurrentTrackManagerProvider.get()
        viewModel.onDisplayNowPlayingInfoUpdateUseCase = dispatch.NowPlayingInfoHolder(displayNowPlayingInfoHandlerProvider.get())
    }

    /** The styles list: the channel filters and the screen-opened event. */
    fun inject(viewModel: app.filters.StylesViewModel) {
        viewModel.getChannelFiltersUseCase = channelfilters.ChannelFiltersUseCase(appComponent.channelFiltersRepositoryProvider.get())
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(appComponent.analyticsTrackerProvider.get(), 0)
    }
}
