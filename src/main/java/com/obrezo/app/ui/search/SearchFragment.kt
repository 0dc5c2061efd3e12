/*
 * Hosts the search screen: onAttach builds the view model's search use cases, and onCreateView
 * renders the Compose screen from that view model. onViewCreated picks the starting tab from
 * navigation arguments and wires up error dialogs. The toolbar search box is shared with the
 * activity, so it is shown and listened to only between onResume and onPause. When the screen
 * resumes, a query saved in the view model takes priority over the one passed in navigation
 * arguments.
 */
package com.obrezo.app.ui.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import filters.ContentFilter
import playlistsearch.SearchPlaylistsUseCase
import app.search.SearchTab
import app.search.SearchViewModel
import searchdomain.SearchAllUseCase
import searchdomain.SearchChannelsUseCase
import searchdomain.SearchShowsUseCase
import searchdomain.checkNotNullProvided
import app.search2.SearchBackHandler
import app.search2.SearchFragmentArgs
import app.search2.SearchMenuProvider
import app.search2.SearchNavHost
import compose.createComposeView
import androidx.compose.runtime.Composable
import app.search2.renderSearchScreen
import util.ConstraintSetParams

class SearchFragment : Fragment() {
    private val navArgs by navArgs<SearchFragmentArgs>()
    val searchViewModel: SearchViewModel by viewModels()
    private lateinit var searchBox: SearchMenuProvider
    private val searchListener = SearchBackHandler(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onResume, onPause or onViewCreated touch searchBox, since it is lateinit
        // and reading it earlier throws.
        searchBox = d_2.u(this).appComponent.updateProvider.get().checkNotNullProvided()
        val component = d_2.u(this)
        val appComponent = component.appComponent
        component.inject(searchViewModel)
        // Channels and playlists get a ContentFilter built from the current filter settings, while
        // shows and the combined search get none. All four are assigned here so they exist before
        // onViewCreated calls into the view model.
        searchViewModel.searchChannels = SearchChannelsUseCase(
            appComponent.searchRepository(),
            ContentFilter(appComponent.filterSettingsProvider.get()),
            appComponent.dispatchersProvider.get()
        )
        searchViewModel.searchPlaylists = SearchPlaylistsUseCase(
            appComponent.searchRepository(),
            ContentFilter(appComponent.filterSettingsProvider.get()),
            appComponent.dispatchersProvider.get()
        )
        searchViewModel.searchShows =
            SearchShowsUseCase(appComponent.searchRepository(), appComponent.dispatchersProvider.get())
        searchViewModel.searchAll =
            SearchAllUseCase(appComponent.searchRepository(), appComponent.dispatchersProvider.get())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            Body()
        }
    }

    @Composable
    private fun Body() = renderSearchScreen(searchViewModel)

    override fun onPause() {
        super.onPause()
        searchBox.listeners = searchBox.listeners - searchListener
        searchBox.setVisible(false)
    }

    override fun onResume() {
        super.onResume()
        activity?.title = null
        searchBox.setVisible(true)

        // For example, when returning from another screen the view model's query wins over
        // navArgs.query; if both are null, nothing is submitted.
        val pendingQuery = searchViewModel.query ?: navArgs.query
        if (pendingQuery != null) {
            val box = searchBox
            // With no menu item yet, the query is parked in pendingQuery. Otherwise it is
            // submitted later via post and is skipped if actionView() returns null.
            if (box.menuItem == null) {
                box.pendingQuery = pendingQuery
            } else {
                box.query = pendingQuery
                box.actionView()?.post { box.submit(pendingQuery) }
            }
        }
        // Adding here and removing in onPause limits the back handler to the resumed period.
        searchBox.listeners = searchBox.listeners + searchListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar's search box (shown while this screen is resumed) types the query.
        requireActivity().addMenuProvider(searchBox, viewLifecycleOwner)
        val navigation = SearchNavHost(findNavController())
        val query = navArgs.query
        // Result types are declared in the same order as the search tabs
        val tab = when (navArgs.resultType.ordinal) {
            0 -> SearchTab.ALL
            1 -> SearchTab.CHANNELS
            2 -> SearchTab.PLAYLISTS
            // Any ordinal above 3 falls to the else branch and throws.
            3 -> SearchTab.SHOWS
            else -> throw NoWhenBranchMatchedException()
        }
        val deeplinkTime = ConstraintSetParams.valueOrNull(navArgs.deeplinkTime)
        // The query, tab and deeplink time are applied only once the view model confirms the user
        // context.
        searchViewModel.navigateWhenUserContextConfirmed(navigation) {
            searchViewModel.onUserContextConfirmed(query, tab, deeplinkTime)
        }
        // Null error states are ignored; each non-null one opens a new dialog whose OK button only
        // dismisses it.
        searchViewModel.errorState.observe(viewLifecycleOwner, { errorState ->
            errorState?.let {
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(errorState.title)
                    setMessage(errorState.message)
                    setPositiveButton(R.string.lbl_ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()
            }
        })
    }
}
