/*
 * Stands for several fragment callbacks in one function type, chosen by kind: 0 renders list
 * state, 1 shows error toasts, 2 shares the curator, 3 opens a playlist, and any other kind may
 * start loading the next page. Every branch runs against the fragment's view model, binding or
 * context, and requireContext throws if the fragment is detached. The branches cast p1 to the type
 * they expect, so a caller must pass the matching value for its kind.
 */
package app.velteTix

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.curator.DetailsLoaded
import app.curator.ErrorEvent
import app.curator.ListState
import app.curator.LoadError
import app.curator.loadPlaylists
import activity.SearchNavigation
import app.curator.Loading
import app.curator.LoadingMore
import app.curator.PlaylistsPageLoaded
import app.playlists3.Playlist
import playlistDetail.PlaylistDetailFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.ui.velteTix.VelteTixFragment
import kotlinx.coroutines.launch

class VelteTixCallback(val fragment: VelteTixFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        with (fragment) {
            when (kind) {
                0 -> {
                    val state = p1 as ListState?
                    val isLoading = state is Loading
                    val progressBar = binding.loadingProgressBar
                    progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    getRecyclerView()?.visibility = if (!isLoading) View.VISIBLE else View.GONE
                    if (state is DetailsLoaded) {
                        activity?.title = state.curator.name
                        setItems(state.items)
                    } else if (state is LoadError) {
                        // The toast's message is formatted with the curator slug, and the items
                        // shown are left as they were.
                        Toast.makeText(requireContext(), resources.getString(2132017375, args.curatorSlug), Toast.LENGTH_LONG).show()
                    } else if (state is PlaylistsPageLoaded) {
                        setItems(state.items)
                    } else if (state is LoadingMore) {
                        setItems(state.items)
                    }
                }
                1 -> {
                    val event = p1 as ErrorEvent?
                    if (event != null) {
                        val ordinal = event.ordinal
                        // Only ordinals 0 and 1 are handled, and both show the same generic
                        // message; any other throws NoWhenBranchMatchedException.
                        if (ordinal != 0 && ordinal != 1) {
                            throw NoWhenBranchMatchedException()
                        }
                        val message = getString(R.string.an_error_has_occurred)
                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                    }
                }
                2 -> {
                    val curatorViewModel = viewModel
                    val curator = curatorViewModel.curator
                    if (curator != null) {
                        val shareHelper = curatorViewModel.shareHelper
                        // Sharing does nothing until the view model holds a curator.
                        shareHelper.shareContent("Curator", shareHelper.genericTarget.forCurator(curator)) { it.forCurator(curator) }
                    }
                }
                3 -> {
                    val playlist = p1 as Playlist
                    // 2131361876: action_veltetixFragment_to_playlistDetailFragment, while this page is current.
                    val navController = (viewModel.navigation as SearchNavigation).navController
                    // The navigation runs only while this page is the current destination, so
                    // repeated taps do not navigate twice.
                    if (navController.currentDestination?.id == R.id.veltetixFragment)
                        navController.navigate(2131361876, PlaylistDetailFragmentArgs(playlist.id).toBundle())
                }
                else -> {
                    val position = p1 as Int
                    val curatorViewModel = viewModel
                    // Load the next page when binding close to the end of the list
                    if (position > 1) {
                        // With 20 items, position 16 or later starts a load (16 > 15). The
                        // LoadingMore check stops a second load while one runs, and positions 0
                        // and 1 never trigger one.
                        if (position > curatorViewModel.items.size - 5 && curatorViewModel.detailItems.value !is LoadingMore) {
                            curatorViewModel.viewModelScope.launch { curatorViewModel.loadPlaylists() }
                        }
                    }
                }
            }
        }
    }
}
