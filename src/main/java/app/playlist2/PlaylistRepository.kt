/*
 * Serialises access to the playlists DAO with a coroutine Mutex, so only one public suspend call
 * touches the database at a time. Reads that join playlists with tags run inside a database
 * transaction and reorder each playlist's tags with attachTags. replacePlaylists runs a sync task
 * in a transaction while holding the same lock.
 */
package app.playlist2

import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags
import app.playlists3.Tag
import com.obrezo.framework.storage.playlists.PlaylistsDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlaylistRepository(private val database: PlaylistsDatabase) {

    /**
     * The Mutex is not reentrant, so a locked method that calls another locked method of this
     * class would suspend forever.
     */
    private val mutex = Mutex()
    internal val playlistsDao = database.getPlaylistsDao()

    /**
     * Runs without a transaction and returns only the entity, with its tags neither loaded nor
     * reordered.
     */
    suspend fun getUpvotePlaylist() : PlaylistEntity? = mutex.withLock {
        playlistsDao.getPlaylistBySlug("upvote")?.playlist
    }

    suspend fun getPlaylist(id: Long): PlaylistWithTags? = mutex.withLock {
        database.runInTransaction(Callable<PlaylistWithTags?> {
            // The single playlist goes through the same tag-ordering path as the full list, and
            // first() takes the one result of a one-element input.
            playlistsDao.getPlaylist(id)?.let { getPlaylistsWithTags(listOf(it)).first() }
        })
    }

    suspend fun getPlaylistBySlug(slug: String): PlaylistWithTags? = mutex.withLock {
        database.runInTransaction(Callable<PlaylistWithTags?> {
            playlistsDao.getPlaylistBySlug(slug)?.let { getPlaylistsWithTags(listOf(it)).first() }
        })
    }

    suspend fun getAllPlaylists(): List<PlaylistWithTags> = mutex.withLock {
        database.runInTransaction(Callable<List<PlaylistWithTags>> {
            getPlaylistsWithTags(playlistsDao.getAllPlaylists())
        })
    }

    /**
     * Takes no lock and opens no transaction; the callers here run it inside both. Every
     * cross-reference is read and tag ids are grouped per playlist, e.g. refs (1,7),(1,3),(2,7)
     * give {1:[7,3], 2:[7]}. A playlist with no refs gets an empty list and so ends with no tags.
     */
    fun getPlaylistsWithTags(playlists: List<PlaylistWithTags>): ArrayList<PlaylistWithTags> {
        val tags = playlistsDao.getPlaylistTagCrossRefs()
            .groupBy({ it.playlistId }, { it.tagId })

        return playlists.map {
            attachTags(it, tags[it.playlist.id].orEmpty())
        } as ArrayList<PlaylistWithTags>
    }

    companion object {
        // Orders the playlist's tags by the given ids, dropping ids without a matching tag
        fun attachTags(playlistWithTags: PlaylistWithTags, tagIds: List<Long>): PlaylistWithTags {
            val tagsById = playlistWithTags.tags.associateBy { it.id }
            // Tags with ids 3 and 7 and tagIds [7,3,9] yield [tag 7, tag 3], and a repeated id
            // repeats its tag.
            val orderedTags = tagIds.mapNotNull(tagsById::get)
            return playlistWithTags.copy(tags = orderedTags)
        }
    }

    suspend fun deletePlaylist(playlistId: Int) {
        mutex.withLock {
            playlistsDao.deletePlaylist(playlistId)
        }
    }

    suspend fun savePlaylist(playlist: PlaylistEntity) {
        mutex.withLock {
            playlistsDao.savePlaylist(playlist)
        }
    }

    suspend fun clearPlaylists() {
        mutex.withLock {
            playlistsDao.clearPlaylists("upvote")
        }
    }

    suspend fun replacePlaylists(
        orderOffset: Int,
        playlists: List<PlaylistEntity>,
        playlistTagCrossRefs: List<PlaylistTagCrossRef>,
        tagRefs: List<Tag>
    ) = mutex.withLock {

        // The task receives this repository so it can use its DAO and helpers inside the same
        // transaction, while the held mutex keeps other calls waiting until it finishes.
        database.runInTransaction(
            PlaylistSyncTask(this, orderOffset, playlists, playlistTagCrossRefs, tagRefs)
        )
    }
}
