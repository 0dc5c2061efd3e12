/*
 * Turns one page of playlists into records, tag links and unique tags, passing all to
 * replacePlaylists with the offset.
 */
package app.playlist

import com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef
import app.parcel.toRecordEntity
import app.playlists3.Playlist

class SaveBatchJob(
    private val items: List<Playlist>,
    private val repository: StoreRepository,
    private val offset: Int,
) {
    suspend fun run() {
        // Link index is the tag's position within its playlist; null tags add nothing, and
        // distinctBy keeps each tag id once.
        repository.store.replacePlaylists(
            offset,
            items.mapIndexed { index, playlist ->
                playlist.toRecordEntity(offset, index)
            },
            items.flatMap { item ->
                item.tags?.mapIndexed { index, tag ->
                    PlaylistTagCrossRef(item.playlistId, tag.id, index)
                } ?: emptyList()
            },
            items.flatMap { item ->
                item.tags ?: emptyList()
            }.distinctBy { it.id },
        )
    }
}
