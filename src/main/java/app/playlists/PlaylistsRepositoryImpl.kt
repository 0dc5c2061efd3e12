package app.playlists

import app.keyvalue.LocalStorageDataSource
import app.logfile.TaggedLogger
import app.model.state.Result
import app.model.state.ResultPage
import app.model.state.Success
import app.parcel.toRecordEntity
import app.playlist.PlaylistRepository
import app.playlist.StoreRepository
import app.playlists3.Playlist
import com.obrezo.framework.shared.dto.PlaylistDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class PlaylistsRepositoryImpl(
    val localStorageDataSource: LocalStorageDataSource,
    val localPlaylistsDataSource: StoreRepository,
    private val remotePlaylistsDataSource: PlaylistRepository
   ) {

    private val logger = TaggedLogger("PlaylistsRepositoryImpl")

    /**
     * Starts false and is set to true only when loadPlaylistsPage caches the last page; nothing
     * here sets it back to false.
     */
    private val mutableCacheState = MutableStateFlow(false)

    val cacheState: Flow<Boolean> = mutableCacheState

    /**
    * In this implementation the code always attempts to fetch a playlist from the local cache first.
    * If the playlist if found (playlist != null), then it will not be fetched from the remote source --
    * the code only attempts to fetch from the remote source if the playlist is not found in the cache.
    */
    suspend fun fetchPlaylist(playlistId: Long): Result<Playlist> {
        val localPlaylist: Playlist? = localPlaylistsDataSource.get(key = playlistId)
        localPlaylist?.let { playlist ->
            return Success(playlist)
        }?: run {
            return remotePlaylistsDataSource.fetchPlaylistById(id = playlistId)
        }
    }
    /**
     * Cache-first, like fetchPlaylist. The remote source is queried only on a cache miss, and its
     * result is not written to the store here.
     */
    suspend fun getPlaylistBySlug(slug: String): Result<Playlist> {
        val localPlaylist: Playlist? = localPlaylistsDataSource.get(key = slug)
        localPlaylist?.let { playlist ->
            return Success(playlist)
        }?: run {
            return remotePlaylistsDataSource.getPlaylistBySlug(slug)
        }
    }

    /**
     * Fetches the latest playlist from network and stores it in the playlists store (cache), or clears the
     * store when no playlist was returned.
     */
    suspend fun refreshPlaylists(): Result<Playlist?> {
        // playlistFetched runs only on success. A failure is returned unchanged and leaves the
        // store untouched.
        return remotePlaylistsDataSource.getLatestPlaylist().onSuccess { playlistFetched(it) }
    }

    /**
     * A null playlist clears the whole store instead of keeping the previous entry.
     */
    private suspend fun playlistFetched(nullablePlaylist: Playlist?) {
        nullablePlaylist?.let { playlist ->
            val entity = playlist.toRecordEntity(-1, -1)
            localPlaylistsDataSource.upsert(item = entity)
        }?: run {
            localPlaylistsDataSource.clear()
        }
    }
    /**
     * The cached [items] for a grid, or null while they are empty and the cache still fills (the
     * grid keeps loading); [cacheComplete] is [cacheState]'s value.
     */
    fun applyState(items: Any?, cacheComplete: Boolean): Any? =
        items.takeIf { cacheComplete || (it as List<*>).isNotEmpty() }

    suspend fun loadPlaylistsPage(page: Int): Result<ResultPage> {
        val missedPlaysPageResult: Result<ResultPage> =
            remotePlaylistsDataSource.fetchPlaylistsPage(page = page)
        missedPlaysPageResult.onSuccess { playlistsPage ->
            @Suppress("UNCHECKED_CAST")
            val playlists = playlistsPage.results as List<PlaylistDto>
            // Store writes run on the store's own dispatcher, not the caller's.
            withContext(localPlaylistsDataSource.dispatcher) {
                localPlaylistsDataSource.saveBatch(playlists = playlists, pageNumber = page)
            }
            // This is recorded only after the batch is saved, so it names the last page actually
            // written.
            localStorageDataSource.keyValueStore.putInt(
                "lastCachedPlaylistsPage",
                page
            )
            // The flags and cacheState change only on the last page. Earlier pages leave them as
            // they were.
            if (playlistsPage.isLastPage) {
                logger.info("Playlists last page was cached. Marking cache as fully initialized and its refresh as completed.")
                withContext(localPlaylistsDataSource.dispatcher) {
                    localPlaylistsDataSource.remove(pageNumber = page)
                }
                localStorageDataSource.putBoolean(
                    "isPlaylistsCacheFullyInitialized",
                    true
                )
                localStorageDataSource.putBoolean(
                    "isPlaylistsCacheRefreshComplete",
                    true
                )
                mutableCacheState.value = true
            }
        }
        // The remote result is returned as is; on failure nothing is saved and no key is written.
        return missedPlaysPageResult
    }

}
