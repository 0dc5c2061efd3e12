/*
 * Shows a full-screen grid of playlists for one tag by filling in the hooks of the shared playlist
 * fragment it extends. The tag name from the navigation arguments goes two ways: into the view
 * model, together with a navigator, in onViewCreated, and into the title text in onResume. Cell
 * actions from the adapter are forwarded to the same view model, which also serves the playlist
 * load.
 */
package com.obrezo.app.ui.playlistBrowsing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.d_2
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController as d
import app.playlists2.PlaylistsAdapter
import navigation.ContentNavigator
import app.playlists2.BasePlaylistsFragment as BasePlaylistFragment
import app.playlists2.FullScreenPlaylistsFragmentArgs
import viewmodel.FullScreenPlaylistsViewModel

class FullScreenPlaylistsFragment : BasePlaylistFragment() {

    private val args: FullScreenPlaylistsFragmentArgs by navArgs()
    private val tagViewModel: FullScreenPlaylistsViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Each resume blanks the activity title and shows the formatted string with the tag name
        // in the fragment's own title view, so the title comes back after returning from another
        // screen.
        requireActivity().setTitle("")
        binding.titleTextView.visibility = View.VISIBLE
        binding.titleTextView.text = getString(2132018162, args.tagName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpNavigation()
    }

    override fun getViewModel(): FullScreenPlaylistsViewModel = tagViewModel

    override fun injectDependencies() {
        // Dependencies are injected into the view model, not into the fragment.
        d_2.u(this).inject(tagViewModel)
    }

    /**
     * The view model gets its navigation and tag name before it loads (fetchPlaylists, once the
     * grid has its width).
     */
    fun setUpNavigation() {
        tagViewModel.tagName = args.tagName
        tagViewModel.start(ContentNavigator(d(this), 3))
    }

    /**
     * The adapter takes the given column width and passes its two cell callbacks straight to the
     * view model as method references.
     */
    override fun createAdapter(columnWidth: Int): PlaylistsAdapter =
        PlaylistsAdapter(columnWidth, tagViewModel::playPlaylist, tagViewModel::toPlaylistContextDialog)

    override fun fetchPlaylists() = tagViewModel.loadPlaylists()
}
