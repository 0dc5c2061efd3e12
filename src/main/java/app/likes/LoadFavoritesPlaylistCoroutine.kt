/*
 * Forwards each upvoted playlist emitted by the playlists source to updateScreenState until
 * collection is cancelled.
 */
package app.likes

import app.playlists3.PlaylistsSource

internal suspend fun loadFavoritesPlaylist(viewModel: LikesViewModel) {
    (viewModel.onFavoritesPlaylistUpdateUseCase.source as PlaylistsSource).observeUpvoted().collect(FunctionDelegateAdapter(viewModel, 0))
}
