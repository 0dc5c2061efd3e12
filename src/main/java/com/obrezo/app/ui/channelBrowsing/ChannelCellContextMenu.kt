/*
 * Shows a sheet dialog of actions for one channel, backed by use cases to get, follow, unfollow,
 * play and share it. onAttach gives ChannelContextViewModel those use cases and a share helper,
 * and onCreateView inflates the menu layout. onViewCreated sets the navigation, subscribes four
 * observers to the view model's outputs, wires the click listeners and finally loads the channel
 * named by the channelId argument. The observers and listeners are each handed this fragment,
 * whose view model and binding are reachable from outside.
 */
package com.obrezo.app.ui.channelBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.channels.ChannelContextViewModel
import app.channels.GetChannelUseCase
import app.channels.UnfollowChannelUseCase
import app.ui.channels.ChannelCellContextMenuBinder
import app.ui.channels.ChannelCellObserver
import channelnavigation.ForwardNavigation
import channelui.ChannelCellContextMenuArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import viewbinding.viewBinding
import follow.FollowChannelUseCase
import ui.dialog.SheetDialogFragment

class ChannelCellContextMenu : SheetDialogFragment() {
    private val contextViewModel: ChannelContextViewModel by viewModels()

    /**
     * Exposes the private view model to code that holds a reference to this fragment.
     */
    fun getViewModel(): ChannelContextViewModel = contextViewModel

    /**
     * Public, unlike the view model property, so code given this fragment can reach the bound menu
     * views.
     */
    val binding by viewBinding(ChannelCellContextMenuBinder)
    private val navArgs by navArgs<ChannelCellContextMenuArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.channel_cell_context_menu, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = d_2.u(this).appComponent
        with(contextViewModel) {
            getChannelUseCase = GetChannelUseCase(appComponent.channelRepositoryProvider.get())
            isChannelPlayingUseCase = appComponent.isChannelInPlayerUseCase()
            isChannelFollowedUseCase = appComponent.haveFollowedChannelsUseCase()
            followChannelUseCase = FollowChannelUseCase(appComponent.followedChannelsManagerProvider.get(), appComponent.crashlyticsTrackerProvider.get())
            unfollowChannelUseCase = UnfollowChannelUseCase(appComponent.followedChannelsManagerProvider.get(), appComponent.crashlyticsTrackerProvider.get())
            playChannelAndExpandPlayerOrHaltUseCase = appComponent.playChannelAndExpandPlayerOrHaltUseCaseProvider.get()
            // ShareHelper takes the activity; requireActivity returns it here because
            // super.onAttach has already run, and it throws if the fragment has no activity.
            shareManager = app.ui.action.ShareHelper(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rebuilt on every view creation, so navigation always uses the current context and
        // NavController.
        contextViewModel.channelContextNavigation = ForwardNavigation(requireContext(), findNavController())

        with(contextViewModel) {
            // Channel, playback state, follow state and action results; see ChannelCellObserver.
            contextView.observe(viewLifecycleOwner, ChannelCellObserver(this@ChannelCellContextMenu, 0)::invoke)
            errorView.observe(viewLifecycleOwner, ChannelCellObserver(this@ChannelCellContextMenu, 1)::invoke)
            channelView.observe(viewLifecycleOwner, ChannelCellObserver(this@ChannelCellContextMenu, 2)::invoke)
            loadingView.observe(viewLifecycleOwner, ChannelCellObserver(this@ChannelCellContextMenu, 3)::invoke)
        }
        binding.contextFollowChannelContainer.setOnClickListener(app.ui.channels.ContextMenuClickListener(0, binding, this))
        binding.playChannelContainer.setOnClickListener(app.ui.channels.ChannelCellClickListener(this, 0))
        view.findViewById<View>(R.id.contextChannelDetail).setOnClickListener(app.ui.channels.ChannelCellClickListener(this, 1))
        view.findViewById<View>(R.id.contextShareChannel).setOnClickListener(app.ui.channels.ChannelCellClickListener(this, 2))

        // Loading starts only after every observer and click listener is registered, so whatever
        // it produces already has this view's observers attached.
        contextViewModel.loadChannel(navArgs.channelId)
    }
}
