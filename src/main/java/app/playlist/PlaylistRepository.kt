package app.playlist

import app.api2.PlaylistApi
import app.debug.toResultPage
import app.mapping.toPlaylistModel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.ResultPage
import app.model.state.Success
import app.playlists3.Playlist
import com.obrezo.framework.shared.dto.PlaylistDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * The playlists of the backend: pages of all playlists (most popular first), one playlist by id
 * or slug, and the member's "upvote" playlist (the tracks they liked).
 */
class PlaylistRepository(private val api: PlaylistApi) {

    /**
     * One page (1-based, 25 playlists) with the Paginate-* headers read into the [ResultPage].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPlaylistsPage(page: Int): Result<ResultPage<PlaylistDto>> = try {
        Success(api.getPlaylists(page, ORDER_BY_POPULARITY).toResultPage() as ResultPage<PlaylistDto>)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(e)
    }

    suspend fun fetchPlaylistById(id: Long): Result<Playlist> = api.getPlaylistById(id).toPlaylist()

    suspend fun getPlaylistBySlug(slug: String): Result<Playlist> = api.getPlaylistBySlug(slug).toPlaylist()

    suspend fun getLatestPlaylist(): Result<Playlist?> = api.getUpvotedPlaylists().toPlaylist()

    private fun Result<PlaylistDto>.toPlaylist(): Result<Playlist> = when (this) {
        is Success -> Success(value.toPlaylistModel())
        is Failure -> this
    }

    companion object {
        const val ORDER_BY_POPULARITY = "popularity_sort+desc"
    }
}
