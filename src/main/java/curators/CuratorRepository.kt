package curators

import app.model.state.Result
import app.playlists3.Curator
import app.playlists3.Playlist
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Curators and their playlists; loads run on [dispatcher].
 */
interface CuratorRepository {
    val dispatcher: CoroutineDispatcher

    /**
     * Success(null) when no curator has this slug.
     */
    suspend fun getCurator(slug: String): Result<Curator?>

    suspend fun getCuratorPlaylists(slug: String, page: Int): Result<List<Playlist>>
}
