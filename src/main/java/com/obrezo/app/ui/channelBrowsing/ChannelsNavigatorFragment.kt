package com.obrezo.app.ui.channelBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import channelfilters.ChannelFiltersUseCase
import app.channels.ChannelsNavigatorViewModel
import channelui.ChannelPageCallback
import channelui.ChannelTabConfigurationStrategy
import channelui.ChannelsAdapter
import app.ui.channels.ChannelsNavigatorFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentChannelsNavigatorBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import delegates.viewBinding
import follow.FollowChannelUseCase
import app.core2.DispatchHolder
import app.toolbar.ToolbarTabsUpdateInfo

/**
 * The layout is inflated by the Fragment constructor argument, which is why onCreateView defers to
 * super.
 */
class ChannelsNavigatorFragment : Fragment(R.layout.fragment_channels_navigator) {

    /**
     * Scoped to the channels_navigation graph. It is shared with other destinations in that graph
     * and outlives this fragment while the graph stays on the back stack.
     */
    private val viewModel: ChannelsNavigatorViewModel by navGraphViewModels(R.id.channels_navigation)

    private val navArgs by navArgs<ChannelsNavigatorFragmentArgs>()
    private val binding by viewBinding(FragmentChannelsNavigatorBinding::bind)
    /**
     * Kept outside this fragment's layout and handed over through ToolbarTabsUpdateInfo.
     */
    private lateinit var toolbarTabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent and recreated with each view, so it pairs with the current
        // view pager.
        toolbarTabLayout = inflater.inflate(R.layout.tab_toolbar, null, false) as TabLayout
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        // Because the view model is graph-scoped, each attach replaces dependencies on the same
        // shared instance.
        with(viewModel) {
            val appComponent = component.appComponent
            sessionManager = appComponent.sessionManager()
            memberRepository = component.memberRepository()
            snackbar = appComponent.snackbarProvider.get()
            analytics = component.analytics()
            errorHandler = appComponent.errorHandlerProvider.get()
            channelFiltersRepository = component.channelFiltersRepository()
            channelsRepository = component.channelsRepository()
            channelFiltersUseCase = ChannelFiltersUseCase(
                appComponent.channelServiceProvider.get(),
                appComponent.memberAccountProvider.get()
            )
            followChannelUseCase = FollowChannelUseCase(appComponent.followedChannelsRepositoryProvider.get(), 1)
        }
    }

    override fun N() {
        super.N()
        // Sets an empty activity title.
        requireActivity().title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.channelsViewpager.adapter = ChannelsAdapter(0, this)
        binding.channelsViewpager.registerOnPageChangeCallback(ChannelPageCallback(this, 0))
        // attach() needs an adapter already set on the ViewPager2, which is why the adapter is
        // assigned first.
        TabLayoutMediator(toolbarTabLayout, binding.channelsViewpager, ChannelTabConfigurationStrategy(this, 0)).attach()
        // This empty observer keeps tabState observed, and therefore active, for the view's
        // lifetime.
        viewModel.tabState.observe(viewLifecycleOwner) { Unit }

        with(viewModel) {
            // Receives both the pager and the toolbar tab layout, so loading can switch pages and
            // update tabs.
            loadFilteredChannels(
                navigation = DispatchHolder(f_2.d(this@ChannelsNavigatorFragment), binding.channelsViewpager),
                isPostPurchaseOpening = navArgs.isPostPurchaseOpening,
                filterKey = navArgs.filterKey,
                toolbarTabsUpdateInfo = ToolbarTabsUpdateInfo(toolbarTabLayout),
            )
        }
    }
}
