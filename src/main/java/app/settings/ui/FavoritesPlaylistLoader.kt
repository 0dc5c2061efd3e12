/*
 * Opens the favorites playlist. It fetches the playlist through the owner's use case, cast to
 * PlaylistsSource, and navigates to its detail screen with the playlist id packed into
 * PlaylistDetailFragmentArgs.
 */
package app.settings.ui

import activity.StoreDestination
import playlistDetail.PlaylistDetailFragmentArgs
import app.playlists3.PlaylistsSource

class FavoritesPlaylistLoader(private val owner: MyAccountViewModel) {

    suspend fun run() {
        val repository = owner.getFavoritesPlaylistUseCase
        val database = repository.getPayload() as PlaylistsSource
        // A null result ends run without any navigation.
        val favorite = database.fetchPlaylists() ?: return
        val destination = owner.getNavigation() as StoreDestination
        val navController = destination.navController
        val playlistId = favorite.playlistId
        val args = PlaylistDetailFragmentArgs(playlistId)
        val bundle = args.toBundle()
        // navigation destination id
        navController.navigate(2131361923, bundle)
    }
}
