package com.obrezo.app.ui.showDetails

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentRadioShowDetailsBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import episodes.GetEpisodeTracksUseCase
import follows.IsShowFollowedUseCase
import navigation.AppNavigation
import playback.IsEpisodePlayingUseCase
import player.PausePlaybackUseCase
import playercontext.CurrentPlayerContextUseCase
import showdetails.RadioShowDetailsFragmentArgs
import showdetails.RadioShowDetailsHeaderAdapter
import showdetails.RadioShowFooterAdapter
import shows.ShareShowUseCase
import usecases.CheckPremiumAccessUseCase
import usecases.TogglePlaybackUseCase
import viewbinding.viewBinding
import app.radio.RadioShowDetailsViewModel

/**
 * Shows one radio show. Header items and footer items share a single RecyclerView, and the footer
 * also requests more episodes.
 */
class RadioShowDetailsFragment : Fragment(R.layout.fragment_radio_show_details) {

    private val binding: FragmentRadioShowDetailsBinding by viewBinding(FragmentRadioShowDetailsBinding::bind)
    private val args: RadioShowDetailsFragmentArgs by navArgs()
    private lateinit var headerAdapter: RadioShowDetailsHeaderAdapter
    private lateinit var footerAdapter: RadioShowFooterAdapter
    private val viewModel: RadioShowDetailsViewModel by viewModels()

    /**
     * onAttach runs before onCreate and onViewCreated, so every field set here is in place before
     * loadShow or any click handler reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Inject the view model's dependencies from the component
        val component = d_2.u(this)
        // viewModels() keeps the same instance across configuration changes, so each new attach
        // assigns these fields again and replaces the earlier objects.
        val viewModel = viewModel
        val appComponent = component.appComponent
        viewModel.radioShowsRepository = appComponent.radioShowsRepository()
        viewModel.getRadioShowUseCase = component.getRadioShowUseCase()
        viewModel.analytics = appComponent.analyticsProvider.get()
        viewModel.getShowEpisodesUseCase = component.getShowEpisodesUseCase()
        viewModel.accountManager = appComponent.accountManagerProvider.get()
        viewModel.followShowUseCase = component.followShowUseCase()
        viewModel.unfollowShowUseCase = component.unfollowShowUseCase()
        viewModel.shareShowUseCase = ShareShowUseCase(appComponent.showsServiceProvider.get())
        viewModel.isShowFollowedUseCase = IsShowFollowedUseCase(appComponent.showsServiceProvider.get(), 0)
        viewModel.playEpisodeUseCase = component.playEpisodeUseCase()
        viewModel.playTrackUseCase = component.playTrackUseCase()
        viewModel.getCurrentTrackUseCase = component.getCurrentTrackUseCase()
        viewModel.observePlayerStateUseCase = component.observePlayerStateUseCase()
        viewModel.getEpisodeTracksUseCase = GetEpisodeTracksUseCase(appComponent.showsServiceProvider.get())
        viewModel.checkPremiumAccessUseCase =
            CheckPremiumAccessUseCase(appComponent.sessionRepository(), component.premiumFeatures())
        val player = appComponent.playerProvider.get()
        viewModel.isEpisodePlayingUseCase = IsEpisodePlayingUseCase(appComponent.playerContextUseCase(), player)
        viewModel.pausePlaybackUseCase =
            PausePlaybackUseCase(appComponent.playerProvider.get(), appComponent.playerContextUseCase(), 1)
        viewModel.favoriteTrackUseCase = component.favoriteTrackUseCase()
        viewModel.voteTrackUseCase = component.voteTrackUseCase()
        viewModel.trackAnalyticsUseCase = component.trackAnalyticsUseCase()
        viewModel.upsellUseCase = component.upsellUseCase()
        viewModel.togglePlaybackUseCase = TogglePlaybackUseCase(
            appComponent.playerProvider.get(),
            CurrentPlayerContextUseCase(appComponent.playerContextUseCase())
        )
        viewModel.messageBus = component.messageBusProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the activity title while this screen is shown; nothing in this fragment restores
        // it.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val binding = binding

        // Episode clicks from the header and from the footer both go to onEpisodeClicked.
        headerAdapter = RadioShowDetailsHeaderAdapter(
            { track -> viewModel.onTrackClicked(track) },
            { episode -> viewModel.onEpisodeClicked(episode) },
            { viewModel.onFollowClicked() },
            { viewModel.onShareClicked() }
        )

        footerAdapter = RadioShowFooterAdapter(
            { episode -> viewModel.onEpisodeClicked(episode) },
            { viewModel.onLoadMoreEpisodes() }
        )

        // ConcatAdapter lists all header items before all footer items, so the argument order is
        // the on-screen order.
        binding.primaryList.adapter = ConcatAdapter(headerAdapter, footerAdapter)
        binding.primaryList.layoutManager = LinearLayoutManager(requireContext())

        viewModel.apply {
            // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed and
            // do not pile up when the view is recreated from the back stack.
            detailsState.observe(viewLifecycleOwner) { details ->
                headerAdapter.detailsState = details
            }
            alertState.observe(viewLifecycleOwner) { alert ->
                headerAdapter.alertMessage = alert
            }
            episodesState.observe(viewLifecycleOwner) { episodes ->
                headerAdapter.episodesState = episodes
            }
            // Any emission sets the flag; the emitted value is ignored, and the flag is never
            // reset to false here.
            loadError.observe(viewLifecycleOwner) {
                headerAdapter.isLoadError = true
            }
        }

        // The values are copied into locals first, so the lambda below captures only these locals
        // and not the fragment.
        val viewModel = viewModel
        val navigation = AppNavigation(f_2.d(this))
        val showId = args.showId
        val showSlug = args.showSlug
        val episodeSlug = args.episodeSlug
        viewModel.runWithNavigation(navigation) {
            viewModel.loadShow(showId, showSlug, episodeSlug, navigation)
        }
    }

}
