package com.obrezo.app.ui.channelBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.channels.ChannelContextViewModel
import channelnavigation.ForwardNavigation
import channelui.ChannelCellContextMenuArgs
import com.obrezo.app.R
import app.premium.databinding.ChannelCellContextMenuBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import delegates.viewBinding
import follow.FollowChannelUseCase
import ui.dialog.SheetDialogFragment

/**
 * Sheet for a single channel, chosen by navArgs.channelId.
 */
class ChannelCellContextMenu : SheetDialogFragment() {
    private val viewModel: ChannelContextViewModel by viewModels()

    /**
     * The binding wraps the view returned by onCreateView and is valid only while that view
     * exists.
     */
    private val binding by viewBinding(ChannelCellContextMenuBinding::bind)
    private val navArgs by navArgs<ChannelCellContextMenuArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.channel_cell_context_menu, container, false)

    override fun A() {
        super.A()

        with(viewModel) {
            // requireContext() throws when not attached, so this must run while the fragment is
            // attached.
            navigation = ForwardNavigation(requireContext(), f_2.d(this@ChannelCellContextMenu))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        with(viewModel) {
            val appComponent = component.appComponent
            channelCatalog = appComponent.channelCatalog()
            channelPlaybackManager = component.channelPlaybackManager()
            // The second argument is 0 here and 1 in ChannelsNavigatorFragment.
            followChannelUseCase = FollowChannelUseCase(component.appComponent.followedChannelsRepositoryProvider.get(), 0)
            shareManager = component.shareManager()
            playlistRepository = component.playlistRepository()
            browserLauncher = component.browserLauncher()
            // Only requested from the provider; the instance itself is not kept.
            appComponent.audioPlayerProvider.get()
            playerState = component.playerStateProvider.get()
        }
    }

    override fun D(savedInstanceState: Bundle?) {
        super.D(savedInstanceState)

        with(viewModel) {
            // While a channel loads, follow and skip are hidden and browser and share are
            // disabled. The progress indicator becomes invisible rather than gone, so it keeps its
            // space.
            isChannelLoading.observe(this@ChannelCellContextMenu) { isChannelLoading ->
                binding.root.children.forEach { view ->
                    when (view) {
                        binding.followChannelButton -> view.isVisible = !isChannelLoading
                        binding.playerSkipButton -> view.isVisible = !isChannelLoading
                        binding.contextMenuOpenInBrowser -> view.isEnabled = !isChannelLoading
                        binding.contextMenuShareChannel -> view.isEnabled = !isChannelLoading
                    }
                }
                binding.followChannelProgress.isInvisible = !isChannelLoading
            }

            currentChannelUI.observe(this@ChannelCellContextMenu) { currentChannelUi ->
                with(binding) {
                    channelName.text = currentChannelUi.channelName
                    channelGenre.text = currentChannelUi.genres
                }
            }

            currentlyPlayingState.observe(this@ChannelCellContextMenu) { currentlyPlayingState ->
                with(binding.playerSkipButton) {
                    text = currentlyPlayingState.playNextMenu
                    setIconResource(currentlyPlayingState.playNextIcon)
                }
                with(binding.playerPlayButton) {
                    text = currentlyPlayingState.startOverMenu
                    setIconResource(currentlyPlayingState.startOverIcon)
                    // The click listener is replaced on every emission, so a click acts on the
                    // latest state.
                    setOnClickListener(currentlyPlayingState.startOverClick)
                }
            }

            isChannelFollowed.observe(this@ChannelCellContextMenu) { isChannelFollowed ->
                binding.followChannelButton.apply {
                    // Icon and label switch together, so they never disagree.
                    if (isChannelFollowed) {
                        setIconResource(R.drawable.ic_followed)
                        setText(R.string.channel_seed_button_context_title_followed)
                    } else {
                        setIconResource(R.drawable.ic_follow)
                        setText(R.string.channel_seed_button_context_title_follow)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            contextMenuAddToPlaylist.setOnClickListener { viewModel.addChannelToPlaylist() }
            contextMenuOpenInBrowser.setOnClickListener { viewModel.openChannelInBrowser() }
            contextMenuShareChannel.setOnClickListener { viewModel.shareChannel(root.context) }
            playerSkipButton.setOnClickListener { viewModel.skipChannel() }
        }

        // Called with the channel from the navigation arguments every time the view is created.
        viewModel.playChannel(navArgs.channelId)
    }
}
