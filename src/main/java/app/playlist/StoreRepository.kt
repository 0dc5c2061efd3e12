package app.playlist

import app.mapping.toPlaylistModel
import app.parcel.toPlaylistModel
import app.playlist2.PlaylistRepository
import app.playlists3.Playlist
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the playlist store and a dispatcher; the jobs below call only store.
 */
class StoreRepository(
    val store: PlaylistRepository,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun get(key: Long): Playlist? = FetchByIdJob(this, key).run()

    suspend fun get(key: String): Playlist? = FetchByKeyJob(this, key).run()

    suspend fun getAll(): List<Playlist> = FetchAllJob(this).run()

    suspend fun getUpvote(): Playlist? = FetchItemJob(this).run()

    suspend fun upsert(item: PlaylistEntity) = store.savePlaylist(item)

    /** Replaces page [pageNumber] of the cache with [playlists], in their order. */
    suspend fun saveBatch(playlists: List<PlaylistDto>, pageNumber: Int) =
        SaveBatchJob(playlists.map { it.toPlaylistModel() }, this, pageNumber).run()

    /** Drops the cached pages after [pageNumber]. */
    suspend fun remove(pageNumber: Int) = RemoveJob(this, pageNumber).run()

    suspend fun clear() = ClearJob(this).run()
}

/** The playlist of a cached row with its tags. */
internal fun PlaylistWithTags.toPlaylist(): Playlist = playlist.toPlaylistModel(tags)
