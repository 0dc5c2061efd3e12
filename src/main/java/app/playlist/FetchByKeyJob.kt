/*
 * Finds a row by getPlaylistBySlug with the key; null stays null.
 */
package app.playlist

import app.playlists3.Playlist

class FetchByKeyJob(
    private val repository: StoreRepository,
    private val key: String,
) {
    suspend fun run(): Playlist? {
        return repository.store.getPlaylistBySlug(key)?.toPlaylist()
    }
}
