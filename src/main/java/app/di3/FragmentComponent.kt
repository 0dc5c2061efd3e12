package app.di3

import androidx.fragment.app.Fragment
import app.auth.LoginAnalytics
import app.main2.AuthenticatedViewModel
import app.main2.CastMediaUseCase
import app.main2.LoadUserContextUseCase
import app.main2.OnUserContextUpdateUseCase
import app.main2.PlaybackObservable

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

    /** The search screen's view model: the screen bases' members and the app features. */
    fun inject(viewModel: app.search.SearchViewModel) {
        injectAuthenticated(viewModel)
        viewModel.appFeatures = appComponent.appFeaturesProvider.get()
    }

    /** The track dialog's view model: channel and playlist lookups, and the member's votes. */
    fun inject(viewModel: app.vote.TrackVoteViewModel) {
        val userContextState = appComponent.userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = LoadUserContextUseCase(userContextState)
        viewModel.getChannelUseCase = app.channels.GetChannelUseCase(app.channels3.ChannelRepository(appComponent.channelsDatabaseProvider.get()))
        viewModel.getPlaylistUseCase = app.playlists.GetPlaylistUseCase(appComponent.apiProvider.get())
        val votes = app.votes.GetTrackVoteUseCase(appComponent.trackVoteManagerProvider.get())
        viewModel.getTrackVoteUseCase = votes
        viewModel.toggleVoteUseCase = voting.VoteTrackUseCase(appComponent.trackVoteManagerProvider.get(), votes)
    }

    /** What every authenticated screen's view model reads: the user context, UI state, toolbar, analytics. */
    private fun injectAuthenticated(viewModel: AuthenticatedViewModel) {
        val userContextState = appComponent.userContextManagerProvider.get().userContextState
        viewModel.onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
        viewModel.loadUserContextUseCase = LoadUserContextUseCase(userContextState)
        viewModel.uiStateManager = appComponent.uiStateManagerProvider.get()
        viewModel.toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = LoginAnalytics(appComponent.analyticsTrackerProvider.get(), 0)
        viewModel.onTuneInRequestUseCase = CastMediaUseCase(PlaybackObservable())
    }
}
