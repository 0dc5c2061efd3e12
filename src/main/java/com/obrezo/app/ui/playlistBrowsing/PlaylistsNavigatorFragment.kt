package com.obrezo.app.ui.playlistBrowsing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsNavigatorBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.google.android.material.tabs.TabLayout
import delegates.viewBinding
import domain.FollowedPlaylistsTracker
import handlers.TabSelectionHandler
import java.util.Locale
import app.playlists2.PlaylistsNavigatorFragmentArgs
import playlists.PlaylistsNavigatorNavigation
import setup.NavigatorStartAction
import app.toolbar.ToolbarTabsUpdateInfo
import tabs.TabLayoutPagerMediator
import ui.PageChangeCallback
import app.playlists2.PlaylistsPagerAdapter
import ui.TabConfigurator
import app.playlist.followed.PlaylistsNavigatorViewModel

/**
 * The layout passed to this constructor is inflated by super.onCreateView.
 */
class PlaylistsNavigatorFragment : Fragment(2131558522) {

    private lateinit var toolbarTabLayout: TabLayout
    /**
     * The view model is scoped to the playlistsNavigation graph. Destinations in that graph share
     * one instance, and it lives as long as the graph stays on the back stack.
     */
    private val viewModel: PlaylistsNavigatorViewModel by navGraphViewModels(R.id.playlistsNavigation)
    private val navArgs: PlaylistsNavigatorFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentPlaylistsNavigatorBinding::bind)

    /**
     * The view model is filled in here, before onViewCreated calls start.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val appComponent = component.appComponent
        viewModel.playlistRepository = appComponent.playlistRepository()
        viewModel.followPlaylistUseCase = component.followPlaylistUseCase()
        viewModel.playlistService = appComponent.playlistServiceProvider.get()
        viewModel.playPlaylistUseCase = component.playPlaylistUseCase()
        viewModel.playlistCache = appComponent.playlistCacheProvider.get()
        viewModel.shufflePlaylistUseCase = component.shufflePlaylistUseCase()
        viewModel.getPlaylistUseCase = component.getPlaylistUseCase()
        viewModel.followedPlaylistsTracker = FollowedPlaylistsTracker(
            appComponent.followedPlaylistsManagerProvider.get(),
            appComponent.crashlyticsTrackerProvider.get()
        )
        viewModel.appFeatures = appComponent.appFeaturesProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The tab layout is placed in the activity toolbar, so it is inflated without a parent.
        toolbarTabLayout = inflater.inflate(2131558703, null, false) as TabLayout
        // The fragment's own view comes from the constructor's layout. Only the tab layout is
        // inflated separately above.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The title is cleared on every resume, so the toolbar shows the tab layout instead of a
        // title.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val viewPager = binding.playlistsViewpager
        viewPager.adapter = PlaylistsPagerAdapter(1, this)
        viewPager.registerOnPageChangeCallback(PageChangeCallback(this, 3))
        TabLayoutPagerMediator(toolbarTabLayout, viewPager, TabConfigurator(this, 12)).attach()

        viewModel.onTabSelectedCommand.observe(
            viewLifecycleOwner,
            TabSelectionHandler(this, 5)
        )
        val navigation = PlaylistsNavigatorNavigation(f_2.d(this), binding.playlistsViewpager)
        // tab and tag are passed on unchanged. If play is missing or holds any value not listed
        // below, play is false.
        val tab = navArgs.tab
        val tag = navArgs.tag
        // The play argument counts as set for "1", "y", "yes" and "true", in any case.
        val play = when (navArgs.play?.lowercase(Locale.ROOT)) {
            "1", "y", "yes", "true" -> true
            else -> false
        }
        val toolbarTabsUpdateInfo = ToolbarTabsUpdateInfo(toolbarTabLayout)
        // The start action holds the toolbar tab info along with the parsed tab, play and tag
        // values, and is handed to the view model together with the navigation.
        viewModel.start(
            navigation,
            NavigatorStartAction(viewModel, toolbarTabsUpdateInfo, tab, play, tag)
        )
    }
}
