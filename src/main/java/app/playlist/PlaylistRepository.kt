package app.playlist

import app.api2.PlaylistApi
import app.mapping.toPlaylistModel
import app.network.RawApiResponse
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
    suspend fun fetchPlaylistsPage(page: Int): Result<ResultPage> = try {
        Success(api.getPlaylists(page, ORDER_BY_POPULARITY).toPage())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(e)
    }

    suspend fun fetchPlaylistById(id: Long): Result<Playlist> = api.getPlaylistById(id).toPlaylist()

    suspend fun getPlaylistBySlug(slug: String): Result<Playlist> = api.getPlaylistBySlug(slug).toPlaylist()

    suspend fun getLatestPlaylist(): Result<Playlist?> = api.getUpvotedPlaylists().toPlaylist()

    /**
     * The same reading as app.debug.toResultPage (UiHelpers, not in the build yet): a missing or
     * non-numeric header gives null; a response without a body is an error.
     */
    private fun RawApiResponse<List<PlaylistDto>>.toPage(): ResultPage {
        val headers = response.headers
        fun header(name: String) = headers[name]?.toLongOrNull()
        val playlists = body ?: throw IllegalArgumentException("Tried to .resultPageify an unsuccessful response")
        return ResultPage(header("Paginate-Page"), header("Paginate-Pages"), header("Paginate-PerPage"), header("Paginate-Records"), playlists)
    }

    private fun Result<PlaylistDto>.toPlaylist(): Result<Playlist> = when (this) {
        is Success -> Success(value.toPlaylistModel())
        is Failure -> this
    }

    companion object {
        const val ORDER_BY_POPULARITY = "popularity_sort+desc"
    }
}
