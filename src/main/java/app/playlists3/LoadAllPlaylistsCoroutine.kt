/*
 * Runs the local data source's fetchAll on that source's own dispatcher and returns its result.
 */
package app.playlists3

import app.playlists.PlaylistsRepositoryImpl
import kotlinx.coroutines.withContext

suspend fun PlaylistsRepositoryImpl.loadAllPlaylists() = withContext(localPlaylistsDataSource.dispatcher) {
    localPlaylistsDataSource.fetchAll()
}
