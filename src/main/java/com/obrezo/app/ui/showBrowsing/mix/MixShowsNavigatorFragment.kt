/*
 * Hosts the shows tab, a Compose screen built from a tab view model shared across the mix shows
 * navigation graph plus two fragment-scoped lists for all shows and followed shows. onAttach
 * injects all three view models. onViewCreated gives each list its upsell navigator, and gives the
 * all-shows list a show navigator as well. It starts both loads, then attaches the tab's
 * navigation with a block that opens the mix named by the filterKey argument. The title is cleared
 * on each resume.
 */
package com.obrezo.app.ui.showBrowsing.mix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.shows.AllShowsViewModel
import app.shows.ShowListNavigator
import compose.composeView
import app.ui4.MixShowsNavigatorFragmentArgs as MixShowsNavigatorArgs
import activity.SimpleDestination
import app.playback3.UpsellNavigator
import app.shows.ShowsTabViewModel

class MixShowsNavigatorFragment : Fragment() {

    /**
     * navGraphViewModels shares one instance with every destination in the mix_shows_navigation
     * graph, unlike the two viewModels() below that belong only to this fragment.
     */
    private val navigatorViewModel: ShowsTabViewModel by navGraphViewModels(R.id.mix_shows_navigation)
    private val args: MixShowsNavigatorArgs by navArgs()
    private val allShowsViewModel: AllShowsViewModel by viewModels()
    private val followedShowsViewModel: app.shows.FollowedShowsViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects the view models' dependencies from the app's components.
        val component = d_2.u(this)
        component.inject(navigatorViewModel)
        component.inject(allShowsViewModel)
        component.inject(followedShowsViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return composeView {
            ShowsTabScreen(navigatorViewModel, allShowsViewModel, followedShowsViewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty string clears any title a previously shown destination left on the activity.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = navigatorViewModel
        val navigation = SimpleDestination(findNavController())
        // filterKey is read once here and captured by the attach block below.
        val blocks = args.filterKey
        // Falls back to this fragment's id when the controller reports no current destination.
        allShowsViewModel.showNavigation = ShowListNavigator(findNavController(), findNavController().currentDestination?.id ?: R.id.mixShowsNavigatorFragment)
        allShowsViewModel.navigation = UpsellNavigator(findNavController())
        allShowsViewModel.reload()
        followedShowsViewModel.navigation = UpsellNavigator(findNavController())
        followedShowsViewModel.load()
        // openMix is only reached through this block, so the mix opens only as attachNavigation
        // runs the block.
        viewModel.attachNavigation(navigation) {
            viewModel.openMix(navigation, blocks)
        }
    }
}
