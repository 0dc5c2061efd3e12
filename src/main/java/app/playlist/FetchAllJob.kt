/*
 * Loads all store rows, mapping each through toPlaylist into a Playlist.
 */
package app.playlist

import app.playlists3.Playlist

class FetchAllJob(
    private val repository: StoreRepository,
) {
    suspend fun run(): List<Playlist> {
        return repository.store.getAllPlaylists().map { it.toPlaylist() }
    }
}
