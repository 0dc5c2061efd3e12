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
import com.bumptech.glide.f_2
import compose.composeView
import mixshows.FullScreenFilteredShowsFragmentArgs
import navigation.MainNavigator
import repositories.ShowRepositoryAdapter
import shows.FilteredShowsViewModel
import app.shows.StyleShowsViewModel

/**
 * Full screen list of shows filtered by a channel filter.
 */
class FullScreenFilteredShowsFragment : Fragment() {

    /**
     * The name argument is both the activity title and the channel filter name passed to the shows
     * view model.
     */
    private val args: FullScreenFilteredShowsFragmentArgs by navArgs()

    /**
     * Both view models are scoped to this fragment, so each new instance of the screen starts with
     * fresh ones.
     */
    private val filterViewModel: FilteredShowsViewModel by viewModels()
    private val showsViewModel: StyleShowsViewModel by viewModels()

    /**
     * Runs after super.onAttach so the fragment is attached when the view models are first
     * created, and before onCreateView builds the screen that uses them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects the view models' dependencies from the activity component.
        val component = d_2.u(this)
        val viewModel = filterViewModel
        val appComponent = component.appComponent
        viewModel.channelsRepository = appComponent.channelsRepository()
        viewModel.favoritesManager = component.favoritesManager()
        viewModel.playerController = appComponent.playerControllerProvider.get()
        viewModel.analytics = component.analytics()
        viewModel.uiStateManager = appComponent.uiStateManagerProvider.get()
        viewModel.followManager = component.followManager()
        viewModel.showPlayer = component.showPlayer()
        val showsComponent = d_2.u(this)
        val stylesViewModel = showsViewModel
        stylesViewModel.showsRepository = showsComponent.showsRepository()
        stylesViewModel.channelFilterRepository = showsComponent.channelFilterRepository()
        val showsAppComponent = showsComponent.appComponent
        stylesViewModel.imageLoader = showsAppComponent.imageLoader()
        stylesViewModel.showsAnalytics = showsComponent.showsAnalytics()
        stylesViewModel.showRepositoryAdapter =
            ShowRepositoryAdapter(showsAppComponent.showRepositoryHolderProvider.get(), 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            StyleShowsScreen(filterViewModel, showsViewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back after another screen has changed it.
        requireActivity().setTitle(args.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle so a view recreated from the back stack does not add a second
        // observer and show each toast twice.
        showsViewModel.events.observe(
            viewLifecycleOwner,
            Observer<String> { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            },
        )
        val navigation = MainNavigator(f_2.d(this), 1)
        filterViewModel.attachNavigation(navigation) { }
        val stylesViewModel = showsViewModel
        // The filter name and navigation are set before reload so the load uses the filter from
        // these arguments.
        stylesViewModel.channelFilterName = args.name
        stylesViewModel.navigation = navigation
        stylesViewModel.showNavigation = navigation
        showsViewModel.reload()
    }
}
