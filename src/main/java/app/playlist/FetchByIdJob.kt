/*
 * Fetches one row by numeric id, mapping it; a null row gives null.
 */
package app.playlist

import app.playlists3.Playlist

class FetchByIdJob(
    private val repository: StoreRepository,
    private val itemId: Long,
) {
    suspend fun run(): Playlist? {
        return repository.store.getPlaylist(itemId)?.toPlaylist()
    }
}
