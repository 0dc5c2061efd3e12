/*
 * Shows the followed playlists in the shared grid. When the view model reports no followed
 * playlists, it swaps the list for a prompt that moves the tabs host's pager to its second page.
 * BasePlaylistsFragment drives the grid: it calls injectDependencies on attach, createAdapter
 * whenever the container width changes, and fetchPlaylists after each new adapter.
 */
package app.playlists2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.playlist.followed.EmptyState
import navigation.ContentNavigator
import app.playlist.followed.FollowedPlaylistsViewModel

class PlaylistsNavigatorFragment2 : BasePlaylistsFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Created lazily on first use and scoped to this fragment.
     */
    private val playlistsViewModel: FollowedPlaylistsViewModel by viewModels()

    override fun getViewModel(): FollowedPlaylistsViewModel {
        return playlistsViewModel
    }

    override fun injectDependencies() {
        com.bumptech.glide.d_2.u(this).inject(getViewModel())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val binding = binding
        super.onViewCreated(view, bundle)

        val findPlaylistToFollowView = FindPlaylistToFollowView(requireContext())
        // The All tab (the tabs host's second page) offers playlists to follow.
        findPlaylistToFollowView.setFindPlaylistToFollowClickListener { (parentFragment as? com.obrezo.app.ui.playlistBrowsing.PlaylistsNavigatorFragment)?.view?.findViewById<androidx.viewpager2.widget.ViewPager2>(com.obrezo.app.R.id.playlists_viewpager)?.currentItem = 1 }
        this.findPlaylistToFollowView = findPlaylistToFollowView

        // Registered after the base class's own itemsState observer; both receive every state.
        // With no followed playlists the list gives way to the find-a-playlist view.
        this.getViewModel().itemsState.observe(this.viewLifecycleOwner) { state ->
            binding.playlistsList.visibility = if (state is EmptyState) View.GONE else View.VISIBLE
            (findPlaylistToFollowView?.parent as? android.view.ViewGroup)?.removeView(findPlaylistToFollowView)
            // Adding only after the detach above keeps addView from throwing for a view that
            // already has a parent. A new FindPlaylistToFollowView is built on each view creation.
            if (state is EmptyState) binding.playlistsContent.addView(findPlaylistToFollowView)
        }
        getViewModel().attachNavigation(ContentNavigator(androidx.navigation.fragment.NavHostFragment.findNavController(this), 3))

    }

    var findPlaylistToFollowView: FindPlaylistToFollowView? = null

    /**
     * Builds a new adapter for each width, with play and context-menu clicks bound to the view
     * model's methods.
     */
    override fun createAdapter(columnWidth: Int): PlaylistsAdapter {
        return PlaylistsAdapter(
            columnWidth,
            getViewModel()::playPlaylist,
            getViewModel()::toPlaylistContextDialog)
    }

    override fun fetchPlaylists() {
        getViewModel().loadPlaylists()
    }
}
