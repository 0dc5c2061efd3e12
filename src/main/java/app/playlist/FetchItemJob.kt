/*
 * Reads the store's upvote playlist, converting it with toPlaylistModel(null); absent means null.
 */
package app.playlist

import app.parcel.toPlaylistModel
import app.playlists3.Playlist

class FetchItemJob(
    private val repository: StoreRepository,
) {
    suspend fun run(): Playlist? {
        return repository.store.getUpvotePlaylist()?.toPlaylistModel(null)
    }
}
