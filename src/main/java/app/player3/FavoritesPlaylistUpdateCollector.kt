/*
 * Collects the upvoted playlists from the PlaylistsSource behind the favorites use case, passing
 * each emission to a FunctionDelegateAdapter bound to the view model.
 */
package app.player3

import app.playlists3.PlaylistsSource
import app.likes.FunctionDelegateAdapter

/**
 * Collector that subscribes to the favorites playlist update stream.
 */
class FavoritesPlaylistUpdateCollector(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        val handler = viewModel.onFavoritesPlaylistUpdateUseCase
        val source = (handler.target as PlaylistsSource).observeUpvoted()
        source.collect(FunctionDelegateAdapter(viewModel, 1))
    }
}
