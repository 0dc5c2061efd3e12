/*
 * Clears the local playlists data source, switching to that source's dispatcher for the call.
 */
package app.playlists3

import kotlinx.coroutines.withContext

suspend fun PlaylistsSource.observeUpvotedCoroutine() {
    val source = playlistsRepository.localPlaylistsDataSource
    withContext(source.dispatcher) { source.clear() }
}
