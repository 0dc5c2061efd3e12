/*
 * Shows one channel's details as Compose content driven by a single ChannelDetailViewModel.
 * onAttach injects the view model before anything else uses it, onCreateView builds the screen
 * from that same instance, and onViewCreated passes the channel load as a lambda to
 * requireUserContext with a ChannelDetailNavigation. requireUserContext decides when the load
 * runs, and the screen sees the result through the shared view model.
 */
package com.obrezo.app.ui.channelDetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.channel.ChannelDetailViewModel
import app.ui.ChannelDetailFragmentArgs
import argutil.toNullableId
import composeutil.composeContent
import navigation.ChannelDetailNavigation

class ChannelDetailFragment : Fragment() {
    private val detailViewModel: ChannelDetailViewModel by viewModels()
    private val args: ChannelDetailFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        com.bumptech.glide.d_2.u(this).inject(detailViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeContent(this) { ChannelDetailScreen(detailViewModel) }
    }

    override fun onResume() {
        super.onResume()
        // Clears the activity title on every resume, so a title left by the previous screen is not
        // shown over this one.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = detailViewModel
        val navigation = ChannelDetailNavigation(findNavController())
        // A missing id (-1) travels as null. The key is passed next to it, so the load receives
        // both identifiers.
        val channelId = toNullableId(args.channelId)
        val channelKey = args.channelKey
        viewModel.requireUserContext(navigation) { viewModel.loadChannel(channelId, channelKey) }
    }
}
