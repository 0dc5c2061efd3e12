package com.obrezo.app.ui.playlistBrowsing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import callbacks.PlaylistsLoadCallback
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import navigation.PlaylistsNavigation
import app.playlists2.BasePlaylistFragment
import app.playlists2.FullScreenPlaylistsFragmentArgs
import viewmodel.FullScreenPlaylistsViewModel

class FullScreenPlaylistsFragment : BasePlaylistFragment() {

    private val args: FullScreenPlaylistsFragmentArgs by navArgs()
    private val viewModel: FullScreenPlaylistsViewModel by viewModels()

    /**
     * On every resume the activity title is cleared and the title view is shown again, so the tag
     * name appears only in this fragment's own title view.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setTitle("")
        binding.titleTextView.visibility = View.VISIBLE
        // The tag name from the navigation arguments fills the format argument of the string
        // resource.
        binding.titleTextView.text = getString(2132018162, args.tagName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The view model's fields are all set before super.injectDependencies() runs, so they are
     * already in place when the base class's own injection follows.
     */
    override fun injectDependencies() {
        val component = d_2.u(this)
        val appComponent = component.appComponent
        viewModel.playlistRepository = appComponent.playlistRepository()
        viewModel.followPlaylistUseCase = component.followPlaylistUseCase()
        viewModel.playlistService = appComponent.playlistServiceProvider.get()
        viewModel.playPlaylistUseCase = component.playPlaylistUseCase()
        viewModel.playlistCache = appComponent.playlistCacheProvider.get()
        viewModel.shufflePlaylistUseCase = component.shufflePlaylistUseCase()
        viewModel.getPlaylistUseCase = component.getPlaylistUseCase()
        super.injectDependencies()
    }

    /**
     * The parent view model gets its navigation and tag name before this fragment's view model is
     * started.
     */
    override fun setUpNavigation() {
        val parentViewModel = playlistsViewModel
        val navigation = PlaylistsNavigation(f_2.d(this))
        val tagName = args.tagName
        parentViewModel.setNavigation(navigation)
        parentViewModel.tagName = tagName
        viewModel.start(PlaylistsNavigation(f_2.d(this)), PlaylistsLoadCallback(8))
    }
}
