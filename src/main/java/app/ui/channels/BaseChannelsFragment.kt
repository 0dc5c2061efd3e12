package app.ui.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseFilter
import app.channels.ChannelFilterType
import app.channels.ChannelListener
import app.channels.ChannelSession
import app.channels.ChannelsUiState
import app.channels.ChannelsUpdated
import app.channels.ChannelsViewModel
import app.channels.ChannelsUiState.Loading as LoadingState
import app.playback3.UpsellNavigator
import com.obrezo.app.R
import app.premium.databinding.FragmentChannelsListBinding
import viewbinding.viewBinding
import kotlinx.coroutines.launch
import app.logfile.TaggedLogger
import layout.ContainerSize
import listing.StandardListContext
import navigation.MainNavigator
import app.playlists2.ClickCallbackListener
import ui.navigation.ItemViewHolder

abstract class BaseChannelsFragment : Fragment(2131558507) {
    val logger: TaggedLogger = TaggedLogger("BaseChannelsFragment")
    val binding: FragmentChannelsListBinding by viewBinding(this, ChannelsListBindFunction)
    var channelsAdapter: ChannelsAdapter? = null
    /** The premium banner the grid shows as its header row (layout 2131558682). */
    var premiumBannerView: View? = null
    var channels: List<*>? = null

    open fun createNavigation(): ChannelListener {
        return MainNavigator(findNavController(), 0)
    }

    /** Which list this grid is: the followed grid has no follow marks on its cells. */
    open fun getListContext(): StandardListContext = StandardListContext.CHANNELS

    /** The followed grid's remove button; other grids have none. */
    open fun onRemoveFollowedChannelClick(id: Long) {}

    /** The followed grid's drag handle; other grids have none. */
    open fun onChannelDragStarted(viewHolder: RecyclerView.ViewHolder) {}

    fun createGridLayoutManager(columns: Int): GridLayoutManager = GridLayoutManager(requireContext(), columns)

    fun reloadChannels() = loadChannels()

    abstract fun getViewModel(): ChannelsViewModel

    open fun onListRefresh() {}

    abstract fun getSource(): ChannelFilterType

    open fun onBindItemViewHolder(viewHolder: ItemViewHolder) {}

    abstract fun createItemProvider(): BrowseFilter

    open fun onItemIdSelected(itemId: Long) {}

    fun loadChannels() {
        val viewModel = getViewModel()
        val source = getSource()
        viewModel.viewModelScope.launch {
            viewModel.loadChannels(source)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        com.bumptech.glide.d_2.u(this).inject(getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getViewModel().apply {
            navigation = UpsellNavigator(findNavController())
            pagingSource = createNavigation()
            val nowPlayingInfoManager = onDisplayNowPlayingInfoUpdateUseCase.displayNowPlayingInfoManager
            // Builds a new list with this listener appended, so listeners that were already
            // registered remain.
            nowPlayingInfoManager.callbacks = nowPlayingInfoManager.callbacks + nowPlayingListener
        }

        val hostActivity = requireActivity()
        val channelsList = binding.channelsList
        val collapsedBannerLabel = binding.collapsedPremiumBannerLabel
        val onBannerClick = { getViewModel().onUpsellTapped() }
        val inflater = LayoutInflater.from(hostActivity)
        // The collapsed label and the full banner share one callback, so both open the same
        // premium flow.
        collapsedBannerLabel.setOnClickListener(ClickCallbackListener(1, onBannerClick))
        // Passing false gives the view channelsList's layout params without adding it there:
        // the adapter shows it as the grid's header row.
        val bannerView = inflater.inflate(2131558682, channelsList, false)
        bannerView.setOnClickListener(ClickCallbackListener(1, onBannerClick))
        bannerView.findViewById<View>(R.id.close_button).setOnClickListener { getViewModel().onPremiumBannerCloseClicked() }
        premiumBannerView = bannerView
        // The list's width sets the grid's columns; the adapter is made then (ChannelsUiCallback kind 1).
        channelsList.doOnLayout { ChannelsUiCallback(this, 1).invoke(ContainerSize(it.width)) }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
        // though the fragment may live on.
        getViewModel().errorState.observe(viewLifecycleOwner, FunctionObserver<Any?>({
            channelsAdapter?.notifyDataSetChanged()
        }, 0))
        // The banner row comes and goes with the upsell state, so the rows are rebuilt on each change.
        getViewModel().state.observe(viewLifecycleOwner, FunctionObserver<Any?>({
            bannerView.findViewById<android.widget.TextView>(R.id.message_text).text = when (it) {
                is app.playback3.TrialBanner -> getString(R.string.player_offer_trial, it.trialPeriodDays)
                is app.playback3.DiscountBanner -> getString(R.string.player_offer_discount, it.discountPercent)
                else -> getString(R.string.channels_premium_banner)
            }
            getViewModel().viewModelScope.launch { getViewModel().fetchContent() }
        }, 0))
        getViewModel().offlineState.observe(viewLifecycleOwner, FunctionObserver<Any?>({
            activity?.invalidateOptionsMenu()
        }, 0))
    }

    override fun onResume() {
        super.onResume()
        val mutable = getViewModel().channelsState.value
        if (mutable != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. The indicator shows only while the state is
            // LoadingState.
            binding.activityIndicator.setVisibility(if (mutable == LoadingState) 0 else 8)
            // Rendering is skipped until the adapter exists, and the skip is logged instead of
            // failing.
            if (channelsAdapter != null) {
                renderState(mutable)
            } else logger.log("onResume: channelsAdapter not yet initialized")
        }
    }

    override fun onDestroyView() {
        getViewModel().apply {
            val nowPlayingInfoManager = onDisplayNowPlayingInfoUpdateUseCase.displayNowPlayingInfoManager
            nowPlayingInfoManager.callbacks = nowPlayingInfoManager.callbacks - nowPlayingListener
        }
        super.onDestroyView()
    }

    open fun renderState(state: ChannelsUiState) {
        // Any state other than ChannelsUpdated leaves the list and channels unchanged.
        val updated = (state as? ChannelsUpdated) ?: return
        channels = updated.items
        // Posted to the list's queue, so the new items and the refresh come together on the UI
        // thread after this call returns, not during it.
        binding.channelsList.post {
            @Suppress("UNCHECKED_CAST")
            channelsAdapter?.items = updated.items as List<ChannelSession>
            channelsAdapter?.notifyDataSetChanged()
        }
    }

}
