/*
 * Shows a Compose screen of shows narrowed to one channel filter, taken from the styleName
 * navigation argument, using two view models scoped to this fragment. onAttach injects both view
 * models before any view exists, and onCreateView hands them to StyleShowsScreen. onViewCreated
 * then does the wiring. It shows a toast for load errors and shares one ShowListNavigator between
 * both view models. Before calling reload, it sets the filter name and both navigators on the
 * shows view model, so the reload runs with them already in place.
 */
package com.obrezo.app.ui.showBrowsing.mix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import compose.composeView
import app.ui4.FullScreenFilteredShowsFragmentArgs
import app.playback3.UpsellNavigator
import app.shows.ShowsPageError
import com.obrezo.app.R
import app.shows.ShowListNavigator
import shows.FilteredShowsViewModel
import app.shows.StyleShowsViewModel

/**
 * Full screen list of shows filtered by a channel filter.
 */
class FullScreenFilteredShowsFragment : Fragment() {

    /**
     * The styleName argument is both the activity title and the channel filter name passed to the shows
     * view model.
     */
    private val args: FullScreenFilteredShowsFragmentArgs by navArgs()

    /**
     * viewModels() ties both instances to this fragment, so they are not shared with other
     * destinations.
     */
    private val filterViewModel: FilteredShowsViewModel by viewModels()
    private val showsViewModel: StyleShowsViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects the view models' dependencies from the app's components.
        val component = d_2.u(this)
        component.inject(filterViewModel)
        component.inject(showsViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            StyleShowsScreen(filterViewModel, showsViewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the title on every resume puts the style name back after another screen has
        // changed it.
        requireActivity().setTitle(args.styleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A null
        // event is ignored, and every non-null error shows the same message whatever its kind.
        showsViewModel.events.observe(
            viewLifecycleOwner,
            Observer<ShowsPageError?> { error ->
                if (error != null) Toast.makeText(requireContext(), R.string.load_failed, Toast.LENGTH_SHORT).show()
            },
        )
        // The destination id is fixed here, while MixShowsNavigatorFragment reads it from the
        // controller's current destination.
        val navigation = ShowListNavigator(findNavController(), R.id.fullScreenFilteredShowsFragment)
        // The block passed here is empty, whereas MixShowsNavigatorFragment opens a mix in its
        // block.
        filterViewModel.attachNavigation(navigation) { }
        val stylesViewModel = showsViewModel
        stylesViewModel.channelFilterName = args.styleName
        stylesViewModel.navigation = UpsellNavigator(findNavController())
        stylesViewModel.showNavigation = navigation
        showsViewModel.reload()
    }
}
