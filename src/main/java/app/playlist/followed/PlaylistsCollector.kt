/*
 * Feeds a loader's result flow into the playlists view model through a dispatching collector,
 * suspending for the whole collection.
 */
package app.playlist.followed

import app.likes.DispatchingCollector
import app.flow.ResultFlow

class PlaylistsCollector(
    val playlists: ResultFlow,
    val viewModel: PlaylistsViewModel
) {
    suspend operator fun invoke() {
        playlists.collect(
            DispatchingCollector(viewModel, 5)
        )
    }
}
