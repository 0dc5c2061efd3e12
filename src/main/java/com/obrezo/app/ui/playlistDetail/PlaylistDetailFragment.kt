/*
 * Hosts the playlist detail screen as Compose content backed by a PlaylistDetailViewModel. The
 * view model is injected when the fragment attaches, and the Compose tree is built in
 * onCreateView. onViewCreated then wires navigation and starts the playlist load from the
 * navigation arguments, so injection always comes before the load.
 */
package com.obrezo.app.ui.playlistDetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import argutil.toNullableId
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import playlistDetail.PlaylistDetailScreen
import composeutil.composeContent
import navigation.PlaylistDetailNavigation
import playlistDetail.PlaylistDetailFragmentArgs
import app.playlist.detail.PlaylistDetailViewModel

class PlaylistDetailFragment : Fragment() {
    private val args by navArgs<PlaylistDetailFragmentArgs>()
    private val viewModel by viewModels<PlaylistDetailViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeContent(this) {
            PlaylistDetailScreen(viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the activity title on every resume, so a title left by an earlier screen does not
        // show above this one.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each trackHistory emission invalidates the options menu so the menu is prepared again
        // against current state; observing with viewLifecycleOwner stops this when the view is
        // destroyed.
        viewModel.trackHistory.observe(viewLifecycleOwner) {
            requireActivity().invalidateOptionsMenu()
        }
        val navigation = PlaylistDetailNavigation(findNavController())
        val playlistId = toNullableId(args.playlistId)
        val playlistSlug = args.playlistSlug
        val play = args.play
        // The load is passed as a block, so it runs only if and when setUp invokes it.
        viewModel.setUp(navigation) {
            viewModel.loadPlaylist(playlistSlug, play, playlistId)
        }
    }
}
