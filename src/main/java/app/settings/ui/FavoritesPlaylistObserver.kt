/*
 * Watches the upvoted-playlist flow from the owner's update use case and passes each value to an
 * ActionTask built with the owner and 1; run suspends while collecting.
 */
package app.settings.ui

import app.playlists3.PlaylistsSource

class FavoritesPlaylistObserver(private val owner: MyAccountViewModel) {

    suspend fun run() {
        val provider = owner.onFavoritesPlaylistUpdateUseCase
        val playlistDatabase = provider.getPreferences() as PlaylistsSource
        val flow = playlistDatabase.observeUpvoted()
        val collector = ActionTask(owner, 1)
        flow.collect(collector)
    }
}
