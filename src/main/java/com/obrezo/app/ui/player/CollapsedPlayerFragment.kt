/*
 * Drives the collapsed player bar from the activity-scoped PlayerViewModel, sharing player state
 * with the activity's other fragments. onAttach fetches the anchor container and injects the view
 * model. onViewCreated then observes five LiveData streams, each through a PlayerStateHandler with
 * its own index, and wires play/pause. Two public helpers swap the progress drawable and rebuild
 * the secondary label.
 */
package com.obrezo.app.ui.player

import androidx.lifecycle.Observer as FunctionObserver
import app.player3.PlaybackState
import app.player3.PlayerViewModel
import app.player.ui.AnchorContainer
import app.player.ui.PlayerStateHandler
import app.premium.databinding.FragmentPlayerCollapsedBinding
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import viewbinding.viewBinding

class CollapsedPlayerFragment : Fragment(R.layout.fragment_player_collapsed) {
    val viewModel: PlayerViewModel by activityViewModels()

    val binding: FragmentPlayerCollapsedBinding by viewBinding(this, FragmentPlayerCollapsedBinding::bind)

    lateinit var anchorContainer: AnchorContainer

    override fun onAttach(context: Context) {
        super.onAttach(context)

        anchorContainer = d_2.u(this).appComponent.anchorContainerProvider.get()
        // Injection runs here in onAttach, before onViewCreated starts observing the view model.
        d_2.u(this).inject(viewModel)
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        // Bound to viewLifecycleOwner, so the observers go away with the view and are not stacked
        // when it is recreated.
        viewModel.trackInfo.observe(viewLifecycleOwner, FunctionObserver(PlayerStateHandler(this, 0)))
        viewModel.currentTrack.observe(viewLifecycleOwner, FunctionObserver(PlayerStateHandler(this, 1)))
        viewModel.playbackState.observe(viewLifecycleOwner, FunctionObserver(PlayerStateHandler(this, 2)))
        viewModel.playWhenReady.observe(viewLifecycleOwner, FunctionObserver(PlayerStateHandler(this, 3)))
        viewModel.uiEvents.observe(viewLifecycleOwner, FunctionObserver(PlayerStateHandler(this, 4)))
        binding.playPauseButton.setOnClickListener { viewModel.onPlayPauseClicked() }
    }

    fun updateProgressDrawable(isLoading: Boolean) {
        val progressBar = binding.progressBar
        val drawable = if (isLoading) {
            resources.getDrawable(2131231605, null)
        } else {
            resources.getDrawable(2131231604, null)
        }
        progressBar.progressDrawable = drawable
    }

    fun updateSecondaryInfo() {
        val playerBinding = binding
        val playbackState = viewModel.playbackState.value
        // PLAYING with artist A and title T gives "A - T", or an empty string without track info;
        // BUFFERING gives a string resource; any other state, null included, gives an empty
        // string.
        val secondaryInfo = when (playbackState) {
            PlaybackState.PLAYING -> {
                viewModel.trackInfo.value
                    ?.let { "${it.artist} - ${it.title}" }
                    .orEmpty()
            }

            PlaybackState.BUFFERING -> getString(2132017219)

            else -> ""
        }
        playerBinding.collapsedSecondaryInfoLabel.text = secondaryInfo
        // The label is hidden in every other state, so the else branch's empty text is never
        // shown.
        val isVisible = playbackState == PlaybackState.BUFFERING || playbackState == PlaybackState.PLAYING
        playerBinding.collapsedSecondaryInfoLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
