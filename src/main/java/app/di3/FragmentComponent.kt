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
        viewModel.trackPlayerInfoStream = c.playerStateFlowsProvider.get()
        val player = c.playerConfigProvider.get()
        viewModel.playTuneInRequestAndExpandPlayerIfNeededUseCase = app.main2.PlayTuneInRequestUseCase { request ->
            val callback = player.callback
            if (callback != null) callback(request) else player.pendingRequest = request
        }
    }

    internal fun getPlaylistUseCase() = appComponent.getPlaylistUseCase()
}
