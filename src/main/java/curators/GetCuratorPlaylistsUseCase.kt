package curators

import app.model.state.Result
import app.playlists3.Playlist
import kotlinx.coroutines.withContext

/**
 * One page (1-based) of a curator's playlists; an empty page means there are no more.
 */
class GetCuratorPlaylistsUseCase(private val repository: CuratorRepository) {
    suspend fun fetchCuratorPlaylists(slug: String, page: Int): Result<List<Playlist>> =
        withContext(repository.dispatcher) { repository.getCuratorPlaylists(slug, page) }
}
