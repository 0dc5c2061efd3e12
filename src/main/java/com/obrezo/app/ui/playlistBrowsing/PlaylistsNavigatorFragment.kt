/*
 * Hosts the playlists pager and moves its tab strip into the activity toolbar. onCreateView
 * inflates a standalone TabLayout. onViewCreated attaches the pager adapter and the tab mediator,
 * observes the selection state to jump to the initial tab, then hands navigation to the view model
 * and starts its start action. That action receives the tab, the tag and the parsed play flag from
 * the navigation arguments. The view model is scoped to the playlistsNavigation graph, so it is
 * shared across that graph's destinations rather than owned by this fragment.
 */
package com.obrezo.app.ui.playlistBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsNavigatorBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import viewbinding.viewBinding
import java.util.Locale
import kotlinx.coroutines.launch
import app.playlists2.PlaylistsNavigatorFragmentArgs
import app.playlists2.PlaylistsPagerAdapter as PlaylistsNavigatorNavigation
import app.playlist.followed.FilterSelectionJob as NavigatorStartAction
import app.playlist.followed.InitialTabSelected
import app.toolbar.ToolbarTabsUpdateInfo
import app.playlists2.PlaylistsTabsAdapter
import app.playlists2.PlaylistsTabConfigurator
import app.playlist.followed.PlaylistsNavigatorViewModel

class PlaylistsNavigatorFragment : Fragment(R.layout.fragment_playlists_navigator) {

    /**
     * Set in onCreateView and first used in onViewCreated, which runs after it.
     */
    private lateinit var toolbarTabLayout: TabLayout
    private val viewModel: PlaylistsNavigatorViewModel by navGraphViewModels(R.id.playlistsNavigation)
    private val navArgs: PlaylistsNavigatorFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentPlaylistsNavigatorBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The tab layout is placed in the activity toolbar, so it is inflated without a parent.
        toolbarTabLayout = inflater.inflate(R.layout.view_toolbar_tabs, null, false) as TabLayout
        // The super call inflates the layout passed to the Fragment constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val viewPager = binding.playlistsViewpager
        viewPager.adapter = PlaylistsTabsAdapter(1, this)
        // attach() builds the toolbar tabs from the pager's pages and keeps tab selection and page
        // in sync.
        TabLayoutMediator(toolbarTabLayout, viewPager, PlaylistsTabConfigurator(this)).attach()

        // The chosen tab's ordinal is its page (PlaylistsTabsAdapter keeps AccessLevel order).
        viewModel.publicSelectionState.observe(viewLifecycleOwner) { state ->
            if (state is InitialTabSelected) viewPager.setCurrentItem(state.tab.ordinal, false)
        }
        val navigation = PlaylistsNavigatorNavigation(findNavController(), binding.playlistsViewpager)
        val tab = navArgs.tab
        val tag = navArgs.tag
        // The play argument counts as set for "1", "y", "yes" and "true", in any case.
        val play = when (navArgs.play?.lowercase(Locale.ROOT)) {
            "1", "y", "yes", "true" -> true
            else -> false
        }
        val toolbarTabsUpdateInfo = ToolbarTabsUpdateInfo(toolbarTabLayout)
        // The navigation is assigned before the start action is launched.
        viewModel.navigation = navigation
        // The start action runs in viewModelScope, so it is not cancelled when this fragment's
        // view is destroyed.
        viewModel.viewModelScope.launch {
            NavigatorStartAction(viewModel, toolbarTabsUpdateInfo, tab, play, tag).invoke()
        }
    }
}
