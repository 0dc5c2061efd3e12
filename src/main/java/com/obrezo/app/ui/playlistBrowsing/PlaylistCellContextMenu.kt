/*
 * Shows a bottom sheet of actions for one playlist, picked by the playlistId navigation argument.
 * onAttach builds the view model's use cases and navigation by hand from the component. Because
 * onAttach runs before onViewCreated, those fields are set by the time the load starts.
 * onViewCreated then observes six view-model streams to update the menu, wires the share,
 * download, delete and edit buttons, and launches the playlist load in the view model's scope.
 */
package com.obrezo.app.ui.playlistBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.playlists.FollowPlaylistUseCase
import app.playlists.IsPlayingPlaylistUseCase
import app.playlists.UnfollowPlaylistUseCase
import app.premium.databinding.PlaylistCellContextMenuBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import viewbinding.viewBinding
import ui.dialog.SheetDialogFragment as BaseBottomSheetFragment
import kotlinx.coroutines.launch
import navigation.PlaylistMenuNavigation
import app.playlists2.PlaylistCellContextMenuArgs
import app.playlists2.PlaylistContextMenuClickListener
import app.playlists2.PlaylistContextMenuObserver
import ui.BindingClickListener
import app.playlist.followed.PlaylistContextMenuViewModel
import viewmodel.PlaylistLoadTask

class PlaylistCellContextMenu : BaseBottomSheetFragment() {
    /**
     * The JvmName renames the generated getter of this private property, which would otherwise
     * clash on the JVM with the public getViewModel() function below.
     */
    @get:JvmName("viewModelOf") private val viewModel: PlaylistContextMenuViewModel by viewModels()
    fun getViewModel() = viewModel
    /**
     * The binding attaches to the view returned by onCreateView.
     */
    val binding: PlaylistCellContextMenuBinding by viewBinding(PlaylistCellContextMenuBinding::bind)
    private val args: PlaylistCellContextMenuArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val appComponent = component.appComponent
        // A single followed-playlists instance serves as the is-followed check and also backs both
        // the follow and unfollow use cases, so all three work on the same object.
        val followedPlaylists = appComponent.followedPlaylistsManagerProvider.get()
        viewModel.getPlaylistUseCase = component.getPlaylistUseCase()
        viewModel.isPlaylistFollowedUseCase = followedPlaylists
        viewModel.followPlaylistUseCase = FollowPlaylistUseCase(followedPlaylists)
        viewModel.unfollowPlaylistUseCase = UnfollowPlaylistUseCase(followedPlaylists)
        // The is-playing check combines the player context holder with the player state flows.
        viewModel.isPlayingPlaylistUseCase = IsPlayingPlaylistUseCase(
            appComponent.playerContextHolderProvider.get(),
            appComponent.playerStateFlowsProvider.get()
        )
        // Navigation from the menu goes through this sheet's own NavController.
        viewModel.playlistContextNavigation = PlaylistMenuNavigation(findNavController(), 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated by resource id without attaching it to the container; the
        // fragment machinery adds it.
        return inflater.inflate(2131558661, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All six observers are the same class and are told apart only by their second argument;
        // each receives this fragment.
        viewModel.availableEditOptions.observe(
            viewLifecycleOwner,
            PlaylistContextMenuObserver(this, 0)
        )
        viewModel.isOwnPlaylist.observe(
            viewLifecycleOwner,
            PlaylistContextMenuObserver(this, 1)
        )
        viewModel.shouldShowDeleteAction.observe(
            this,
            PlaylistContextMenuObserver(this, 2)
        )
        viewModel.shouldShowEditAction.observe(
            this,
            PlaylistContextMenuObserver(this, 3)
        )
        viewModel.followedState.observe(viewLifecycleOwner, PlaylistContextMenuObserver(this, 4))
        viewModel.playlistState.observe(viewLifecycleOwner, PlaylistContextMenuObserver(this, 5))
        val menuBinding = binding
        menuBinding.shareButton.setOnClickListener(PlaylistContextMenuClickListener(this, 0))
        menuBinding.downloadButton.setOnClickListener(PlaylistContextMenuClickListener(this, 1))
        // Delete uses a different listener from the other buttons, and it is also given the
        // binding.
        menuBinding.deleteButton.setOnClickListener(BindingClickListener(3, menuBinding, this))
        menuBinding.editButton.setOnClickListener(PlaylistContextMenuClickListener(this, 2))
        val menuViewModel = viewModel
        val playlistId = args.playlistId
        // The load runs in viewModelScope, so it is tied to the view model's lifetime rather than
        // to this sheet's view.
        menuViewModel.viewModelScope.launch(block = PlaylistLoadTask(menuViewModel, playlistId, null))
    }
}
