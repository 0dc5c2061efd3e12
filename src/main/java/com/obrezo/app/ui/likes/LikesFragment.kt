/*
 * Hosts the likes list as a Compose screen. Its callbacks open and dismiss a track context sheet
 * and load the next page, all through the view model. onAttach injects the view model before any
 * view exists. onViewCreated then hands the view model a track dialog navigation and the like icon
 * click handler, and onResume sets the activity title.
 */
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
import androidx.navigation.fragment.findNavController
import compose.createComposeView
import app.likes.LikesViewModel
import activity.TrackDialogDestination as Navigation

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
                viewModel::dismissTrackContextSheet,
                viewModel::loadNextPage
            )
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.likes_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is built after the view exists, because findNavController needs the fragment to be
        // hosted in a navigation host.
        val nav = Navigation(findNavController())
        viewModel.navigateWhenUserContextConfirmed(nav, viewModel::onLikeIconClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model's members (votes, favourites playlist, the base members) come from the
        // fragment's component.
        d_2.u(this).inject(viewModel)
    }
}
