package app.velteTix

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.billing.flow.NavigationUtils
import app.curator.DetailsLoaded
import app.curator.ErrorEvent
import app.curator.ListState
import app.curator.LoadError
import app.curator.LoadPlaylistsLambda
import app.curator.Loading
import app.curator.LoadingMore
import app.curator.PlaylistsPageLoaded
import app.lambdas.SharedLambda
import app.playlists3.Playlist
import app.navigation.AppNavigator
import playlistDetail.PlaylistDetailFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.ui.velteTix.VelteTixFragment
import kotlinx.coroutines.launch

/**
 * The kind value picks the action: 0 for list state, 1 for an error event, 2 for share, 3 to open
 * a playlist, and anything else for paging by bound position. p1 must have the type that kind
 * casts to.
 */
class VelteTixCallback(val fragment: VelteTixFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        with (fragment) {
            when (kind) {
                0 -> {
                    val state = p1 as ListState?
                    val isLoading = state is Loading
                    val progressBar = binding.loadingProgressBar
                    progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    recyclerView?.visibility = if (!isLoading) View.VISIBLE else View.GONE
                    if (state is DetailsLoaded) {
                        activity?.title = state.curator.name
                        submitItems(state.items)
                    } else if (state is LoadError) {
                        // A load error only shows a toast with the slug, and the submitted items
                        // stay as they are.
                        Toast.makeText(requireContext(), resources.getString(2132017375, args.curatorSlug), Toast.LENGTH_LONG).show()
                    } else if (state is PlaylistsPageLoaded) {
                        submitItems(state.items)
                    } else if (state is LoadingMore) {
                        submitItems(state.items)
                    }
                }
                1 -> {
                    val event = p1 as ErrorEvent?
                    if (event != null) {
                        val ordinal = event.ordinal
                        // Only ordinals 0 and 1 are accepted, and both show the same generic
                        // message. Any other ordinal throws.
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
                    // Share does nothing until the curator has loaded.
                    if (curator != null) {
                        val shareManager = curatorViewModel.shareManager
                        shareManager.share("Curator", shareManager.urlBuilder.curatorUrl(curator), SharedLambda(curator, 28))
                    }
                }
                3 -> {
                    val playlist = p1 as Playlist
                    val navigator = viewModel.navigator() as AppNavigator
                    NavigationUtils.navigate(navigator, navigator.controller, 2131361876, PlaylistDetailFragmentArgs(playlist.id).toBundle())
                }
                else -> {
                    val position = p1 as Int
                    val curatorViewModel = viewModel
                    // Load the next page when binding close to the end of the list
                    if (position > 1) {
                        if (position > curatorViewModel.playlists.size - 5 && curatorViewModel.state.value !is LoadingMore) {
                            curatorViewModel.viewModelScope.launch(block = LoadPlaylistsLambda(curatorViewModel, null))
                        }
                    }
                }
            }
        }
    }
}
