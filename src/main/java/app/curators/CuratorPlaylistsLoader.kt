/*
 * Loads one page of a curator's playlists, 25 per page, through the repository's API service
 * wrapped in retryWithDefaults, and maps each DTO to a Playlist model.
 */
package app.curators

import app.mapping.toPlaylistModel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.retryWithDefaults
import app.playlists3.Playlist

class CuratorPlaylistsLoader(
    private val repository: CuratorRepositoryImpl,
    private val slug: String,
    private val page: Int
) {
    suspend fun load(): Result<List<Playlist>> {
        val result = retryWithDefaults {
            repository.apiService.getCuratorPlaylists(slug, page = page, perPage = 25)
        }

        return when (result) {
            is Success -> Success(result.value.map { it.toPlaylistModel() })
            is Failure -> {
                // Failures are logged through the repository's shared logger, then passed on with
                // the same throwable.
                repository.logger.error("Failed to get playlists for curator $slug", result.throwable)
                Failure(result.throwable)
            }
        }
    }
}
