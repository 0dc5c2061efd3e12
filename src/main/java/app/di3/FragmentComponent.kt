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

    /** A show's details: the screen base's members, the show, its episodes, follow state and the player. */
    internal fun inject(viewModel: app.radio.RadioShowDetailsViewModel) = with(appComponent) {
        val userContextState = userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContextState)
        viewModel.uiStateManager = uiStateManagerProvider.get()
        viewModel.toolbarUpdater = toolbarUpdaterProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(analyticsTrackerProvider.get(), 0)
        viewModel.onTuneInRequestUseCase = app.main2.CastMediaUseCase(app.main2.PlaybackObservable())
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

    /** A screen's base: its member context, toolbar, analytics and tune-in requests. */
    internal fun injectScreen(viewModel: app.main2.AuthenticatedViewModel) = with(appComponent) {
        val userContextState = userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContextState)
        viewModel.uiStateManager = uiStateManagerProvider.get()
        viewModel.toolbarUpdater = toolbarUpdaterProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(analyticsTrackerProvider.get(), 0)
        viewModel.onTuneInRequestUseCase = app.main2.CastMediaUseCase(app.main2.PlaybackObservable())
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

    /** The shows screen's All tab. */
    fun inject(viewModel: app.shows.AllShowsViewModel) {
        injectUpsell(viewModel)
        viewModel.remoteDataSource = app.shows.RemoteStyleShowsDataSource(appComponent.apiProvider.get())
    }
}
