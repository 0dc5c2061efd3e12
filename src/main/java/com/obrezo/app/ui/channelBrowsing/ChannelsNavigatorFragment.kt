/*
 * Shows channel lists as pages of a ViewPager2 whose tabs live in a separate TabLayout, which is
 * handed to the view model inside ToolbarTabsUpdateInfo. The view model is scoped to the
 * channels_navigation graph, so every destination in that graph shares it, and it is injected on
 * each attach. onCreateView inflates the tab strip before the fragment layout. onViewCreated joins
 * pager and tabs, renders tabState and then asks the view model to load filtered channels.
 */
package com.obrezo.app.ui.channelBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.channels.ChannelsNavigatorViewModel
import channelui.ChannelPageCallback
import channelui.ChannelTabConfigurationStrategy
import channelui.ChannelsAdapter
import app.ui.channels.ChannelsNavigatorFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentChannelsNavigatorBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import viewbinding.viewBinding
import navigation.ViewPagerNavigator
import app.channels.InitialTabSelected
import app.channels.LoadFilteredChannels
import app.toolbar.ToolbarTabsUpdateInfo

class ChannelsNavigatorFragment : Fragment(R.layout.fragment_channels_navigator) {

    private val viewModel: ChannelsNavigatorViewModel by navGraphViewModels(R.id.channels_navigation)

    private val navArgs by navArgs<ChannelsNavigatorFragmentArgs>()
    private val binding by viewBinding(FragmentChannelsNavigatorBinding::bind)
    private lateinit var toolbarTabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the strip is not added to this fragment's view tree and its
        // root layout attributes are not applied. The cast fails if the layout's root is not a
        // TabLayout, and a new strip is made for each view.
        toolbarTabLayout = inflater.inflate(R.layout.tab_toolbar, null, false) as TabLayout
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Clears the activity title on every resume.
        requireActivity().title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.channelsViewpager.adapter = ChannelsAdapter(0, this)
        binding.channelsViewpager.registerOnPageChangeCallback(ChannelPageCallback(this, 0))
        // attach must come after the adapter is set, because TabLayoutMediator throws
        // IllegalStateException when the ViewPager2 has no adapter.
        TabLayoutMediator(toolbarTabLayout, binding.channelsViewpager, ChannelTabConfigurationStrategy(this, 0)).attach()
        // The progress view and the pager are shown one at a time; the chosen tab's ordinal is its
        // page (ChannelsAdapter keeps ChannelTab order), switched without smooth scrolling.
        viewModel.tabState.observe(viewLifecycleOwner) { state ->
            binding.progress.visibility = if (state == LoadFilteredChannels) View.VISIBLE else View.GONE
            binding.channelsViewpager.visibility = if (state != LoadFilteredChannels) View.VISIBLE else View.GONE
            // Only InitialTabSelected moves the pager; for example, a tab with ordinal 2 opens
            // page 2, and ViewPager2 clamps an index past the last page.
            if (state is InitialTabSelected) binding.channelsViewpager.setCurrentItem(state.tab.ordinal, false)
        }

        with(viewModel) {
            loadFilteredChannels(
                navigation = ViewPagerNavigator(this@ChannelsNavigatorFragment.findNavController(), binding.channelsViewpager),
                isPostPurchaseOpening = navArgs.isPostPurchaseOpening,
                filterKey = navArgs.filterKey,
                toolbarTabsUpdateInfo = ToolbarTabsUpdateInfo(toolbarTabLayout),
            )
        }
    }
}
