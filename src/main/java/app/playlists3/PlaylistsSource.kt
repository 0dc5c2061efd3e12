/*
 * Wraps the playlists repository and its local data source with three operations: a one-off fetch,
 * a flow built over the playlists table, and a refresh that also stores images for the playlist it
 * returns.
 */
package app.playlists3

import app.cache.maintenance.ImageRepository
import app.debug.MappedFlow
import app.model.state.Failure
import app.model.state.Result
import app.model.state.ScopeHolder
import app.model.state.Success
import app.network.AppFeatures
import app.playlist2.PlaylistDao
import app.playlist2.PlaylistQuery
import app.playlists.PlaylistsRepositoryImpl
import app.util3.AppUtils
import app.votes.TrackVoteManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class PlaylistsSource(
    val appFeatures : AppFeatures,
    trackVoteManager: TrackVoteManager,
    val playlistsRepository: PlaylistsRepositoryImpl,
    val imageRepository: ImageRepository,
    val coroutineScope : ScopeHolder,
) {

    /**
     * withContext keeps the fetchItem call on the local data source's dispatcher.
     */
    suspend fun fetchPlaylists() = withContext(playlistsRepository.localPlaylistsDataSource.dispatcher) {
        playlistsRepository.localPlaylistsDataSource.fetchItem()
    }

    /**
     * Observes the "upvote" playlist, flowing on the local data source's dispatcher.
     */
    fun observeUpvoted(): Flow<*> {
        val source = playlistsRepository.localPlaylistsDataSource
        val playlistDao: PlaylistDao = source.database.playlistDao
        val query = AppUtils.createFlow(playlistDao.database, false, arrayOf("playlists"), PlaylistQuery(playlistDao, 2))
        // flowOn moves the upstream query and mapping onto the source's dispatcher, while
        // collectors keep their own context.
        return MappedFlow(query, 1).flowOn(source.dispatcher)
    }

    /**
     * Refreshes the playlists and stores the images of a loaded playlist.
     */
    suspend fun loadPlaylistsWithImages(): Result<Playlist?> {
        // also returns the refresh result unchanged. Images are added only for a Success with a
        // non-null playlist, and a Failure is ignored.
        return playlistsRepository.refreshPlaylists().also {
            when(it) {
                is Success<Playlist?> -> {
                    it.value?.let { playlist ->
                        imageRepository.addImages(playlist)
                    }
                }
                is Failure -> Unit
            }
        }
    }
}
