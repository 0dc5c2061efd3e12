package app.playlists2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.playlist.followed.PlaylistsViewModel
import navigation.ContentNavigator

/**
 * The All tab: the playlists of the playlists cache, page by page as they are cached, on the
 * followed grid's tiles; a tile opens its playlist.
 */
class PlaylistsFragment : BasePlaylistsFragment() {

    private val playlistsViewModel: PlaylistsViewModel by viewModels()

    override fun getViewModel(): PlaylistsViewModel = playlistsViewModel

    override fun injectDependencies() {
        com.bumptech.glide.d_2.u(this).inject(getViewModel())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getViewModel().attachNavigation(ContentNavigator(NavHostFragment.findNavController(this), 3))
    }

    override fun createAdapter(columnWidth: Int): PlaylistsAdapter =
        PlaylistsAdapter(columnWidth, getViewModel()::playPlaylist, getViewModel()::toPlaylistContextDialog)

    override fun fetchPlaylists() = getViewModel().loadPlaylists()
}
