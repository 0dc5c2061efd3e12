package app.ui.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.browse.BrowseFilter
import app.channels.ChannelFilterType
import app.channels.ChannelListener
import app.channels.ChannelsUiState
import app.channels.ChannelsUpdated
import app.channels.ChannelsViewModel
import app.channels.LoadingState
import app.premium.databinding.FragmentChannelsListBinding
import delegates.PainterResources
import kotlinx.coroutines.launch
import app.logfile.TaggedLogger
import navigation.MainNavigator
import app.playlists2.ClickCallbackListener
import recycler.ItemViewHolder
import app.ui.tabs.TabSyncController

abstract class BaseChannelsFragment : Fragment(2131558507) {
    val logger: TaggedLogger = TaggedLogger("BaseChannelsFragment")
    val binding: FragmentChannelsListBinding by PainterResources.viewBinding(this, ChannelsListBindFunction)
    var channelsAdapter: ChannelsAdapter? = null
    var premiumBannerView: TabSyncController? = null
    var channels: List<*>? = null

    open fun createNavigation(): ChannelListener {
        return MainNavigator(com.bumptech.glide.f_2.d(this), 0)
    }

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
        com.bumptech.glide.d_2.u(this).k(getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getViewModel().apply {
            val channelNavigation = createNavigation()
            navigation = channelNavigation
            pagingSource = channelNavigation
            contentWidthStream.addListener(contentWidthListener)
            // A value already present is copied into both fields right away. The listener added
            // above handles changes after this.
            contentWidthStream.value?.let {
                mutableErrorState.value = it
                pageCursor = it
            }
            val nowPlayingInfoManager = onDisplayNowPlayingInfoUpdateUseCase.displayNowPlayingInfoManager
            // Builds a new list with this listener appended, so listeners that were already
            // registered remain.
            nowPlayingInfoManager.listeners = nowPlayingInfoManager.listeners + nowPlayingListener
        }

        val hostActivity = requireActivity()
        val channelsList = binding.channelsList
        val collapsedBannerLabel = binding.collapsedPremiumBannerLabel
        val onBannerClick = { getViewModel().onPremiumBannerClicked() }
        val onCloseClick = { getViewModel().onPremiumBannerCloseClicked() }
        val onDrariViaInfoClick = { getViewModel().onDrariViaInfoClicked() }
        val inflater = LayoutInflater.from(hostActivity)
        // The collapsed label and the full banner share one callback, so both open the same
        // premium flow.
        collapsedBannerLabel.setOnClickListener(ClickCallbackListener(1, onBannerClick))
        // Passing false gives the view channelsList's layout params without adding it there.
        // TabSyncController decides where it goes.
        val bannerView = inflater.inflate(2131558682, channelsList, false)
        premiumBannerView = TabSyncController(
            hostActivity,
            collapsedBannerLabel,
            bannerView,
            onBannerClick,
            onCloseClick,
            onDrariViaInfoClick
        )

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
        // though the fragment may live on.
        getViewModel().errorState.observe(viewLifecycleOwner, FunctionObserver<Any?>({
            channelsAdapter?.notifyDataSetChanged()
        }, 0))
        getViewModel().offlineState.observe(viewLifecycleOwner, FunctionObserver<Any?>({
            activity?.invalidateOptionsMenu()
        }, 0))
        getViewModel().uiEvents.observe(viewLifecycleOwner, FunctionObserver<Any?>({
            loadChannels()
        }, 0))
    }

    override fun onResume() {
        super.onResume()
        val mutable = getViewModel().loadState.value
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

    open fun renderState(state: ChannelsUiState) {
        // Any state other than ChannelsUpdated leaves the list and channels unchanged.
        val updated = (state as? ChannelsUpdated) ?: return
        channels = updated.items
        // Posted to the list's queue, so the refresh runs on the UI thread after this call
        // returns, not during it.
        binding.channelsList.post { channelsAdapter?.notifyDataSetChanged() }
    }

}
