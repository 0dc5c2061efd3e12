package com.obrezo.app.ui.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import compose.createComposeView
import launchers.TrackPlaybackLauncher
import app.likes.LikesViewModel
import navigation.Navigation
import refresh.ContentRefresher
import trackoptions.TrackOptionsUseCase
import voteremoval.DeleteTrackVoteUseCase
import votestate.GetTrackVoteUseCase
import voting.VoteTrackUseCase

/**
 * The view model gets its dependencies as fields assigned in onAttach, not through a constructor.
 */
class LikesFragment : Fragment() {

    private val viewModel by viewModels<LikesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            LikesScreen(
                viewModel.uiState,
                viewModel::openTrackContextSheet,
                viewModel::dismissTrackContextSheet
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the title on every resume restores it whenever this fragment comes back to the
        // front.
        requireActivity().setTitle(R.string.likes_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The navigation object is rebuilt each time a view is created, so it belongs to the
        // current view.
        val nav = Navigation(f_2.d(this))
        // onLikeIconClicked is handed over as the action to run through this navigation.
        viewModel.navigateWhenUserContextConfirmed(nav, viewModel::onLikeIconClicked)
    }

    override fun onAttach(context: Context) {
        // This runs before onCreateView and onViewCreated, so every field below is filled before
        // the screen or navigation setup touches the view model.
        super.onAttach(context)
        val component = d_2.u(this)
        val appComponent = component.appComponent
        viewModel.userManager = appComponent.userManager()
        viewModel.getLikedTracksUseCase = component.getLikedTracksUseCase()
        viewModel.likeEvents = appComponent.likeEventsProvider.get()
        viewModel.playTrackUseCase = component.playTrackUseCase()
        viewModel.playerState = appComponent.playerStateProvider.get()
        viewModel.trackMenuUseCase = component.trackMenuUseCase()
        viewModel.shareTrackUseCase = component.shareTrackUseCase()
        // The three vote use cases each call voteRepositoryProvider.get() on their own. Whether
        // they share one repository depends on that provider.
        viewModel.getTrackVoteUseCase = GetTrackVoteUseCase(appComponent.voteRepositoryProvider.get())
        viewModel.voteTrackUseCase = VoteTrackUseCase(appComponent.voteRepositoryProvider.get(), 1)
        viewModel.deleteTrackVoteUseCase = DeleteTrackVoteUseCase(appComponent.voteRepositoryProvider.get())
        // Playback is launched through the controller, and the analytics tracker is passed in
        // alongside it.
        viewModel.trackPlaybackLauncher =
            TrackPlaybackLauncher(component.appComponent.playbackController(), component.analyticsTracker())
        viewModel.favoritesUseCase = component.favoritesUseCase()
        viewModel.trackOptionsUseCase =
            TrackOptionsUseCase(appComponent.settingsProvider.get(), appComponent.dispatchers(), 0)
        viewModel.connectivityUseCase = component.connectivityUseCase()
        viewModel.offlineTracksUseCase = component.offlineTracksUseCase()
        viewModel.subscriptionUseCase = component.subscriptionUseCase()
        viewModel.contentRefresher = ContentRefresher(appComponent.contentRepositoryProvider.get())
        viewModel.analyticsUseCase = component.analyticsUseCase()
    }
}
