/*
 * Shows a dialog at the end of a playlist that offers to open the seed channel, restart the
 * playlist or move to the next one. onAttach builds the view model's repositories and use cases
 * from the app component. onViewCreated must run after that, because it starts loadSeedChannel and
 * reads resetPlaylistPlaybackStatusUseCase. Observers keep the channel image and the next-playlist
 * selection in step with the view model, and the click handlers forward to it.
 */
package com.obrezo.app.ui.playlistDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.obrezo.app.databinding.PlaylistEndDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import dialognavigation.PlaylistEndNavigation
import kotlinx.coroutines.launch
import app.playlists.PlaylistPlaybackStatusHolder as PlaylistPlaybackStatusRepository
import playlistargs.PlaylistEndDialogArgs
import playlistviewmodel.PlaylistEndViewModel
import usecase.ResetPlaylistPlaybackStatusUseCase
import viewbinding.viewBinding
import app.channels3.ChannelRepository
import app.playlist.StoreRepository
import app.playlist2.PlaylistRepository
import kotlinx.coroutines.Dispatchers

class PlaylistEndDialog : DialogFragment(2131558662) {

    private val args by navArgs<PlaylistEndDialogArgs>()
    private val binding by viewBinding(PlaylistEndDialogBinding::bind)
    val viewModel by viewModels<PlaylistEndViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val appComponent = component.appComponent
        viewModel.apply {
            getPlaylistUseCase = appComponent.getPlaylistUseCase()
            // The playlist store wraps the playlists database in a repository and is given
            // Dispatchers.IO as its dispatcher.
            playlistStore = StoreRepository(PlaylistRepository(appComponent.playlistsDatabaseProvider.get()), Dispatchers.IO)
            channelRepository = ChannelRepository(appComponent.channelsDatabaseProvider.get())
            tuneInRequestManager = appComponent.playerConfigProvider.get()
            resetPlaylistPlaybackStatusUseCase =
                ResetPlaylistPlaybackStatusUseCase(appComponent.playlistPlaybackStatusHolderProvider.get())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // Glide loads each new image URL into channelImage, and Glide.with(this) ties the request
        // to the fragment's lifecycle.
        viewModel.channelImageUrlLiveData.observe(viewLifecycleOwner) { imageUrl ->
            Glide.with(this).load(imageUrl).into(binding.channelImage)
        }
        // nextPlaylistButtonContainer is marked selected exactly while auto-play is enabled.
        viewModel.isAutoPlayEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.nextPlaylistButtonContainer.isSelected = isEnabled
        }
        binding.seedChannelContainer.setOnClickListener { viewModel.onSeedChannelClicked() }
        binding.restartPlaylistButtonContainer.setOnClickListener { viewModel.onRestartPlaylistClicked() }
        binding.nextPlaylistButtonContainer.setOnClickListener { viewModel.onNextPlaylistClicked() }
        binding.closeButton.setOnClickListener { dismiss() }

        val playlistId = args.playlistId
        val navigation = PlaylistEndNavigation(findNavController())
        // These are assigned before the seed channel load starts in viewModelScope. That scope
        // outlives this view and is cancelled only when the view model is cleared.
        viewModel.navigation = navigation
        viewModel.playlistId = playlistId
        viewModel.viewModelScope.launch {
            viewModel.loadSeedChannel(playlistId)
        }
        (viewModel.resetPlaylistPlaybackStatusUseCase.repository as PlaylistPlaybackStatusRepository).status = null
    }
}
