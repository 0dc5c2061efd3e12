/*
 * Follows the same flow as ResolveByIdCoroutine, but the playlist is fetched by slug using the
 * string key instead of a numeric id.
 */
package app.di

import app.cast.CastStatusUseCase
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists3.Playlist
import app.playlists3.PlaylistsManager
import app.auth.ViewModelProperty

class ResolveByKeyCoroutine(
    private val delegate: ViewModelProperty,
    private val key: String
) {

    suspend fun invoke(): Result {
        val result = ((delegate.castStatusUseCase as CastStatusUseCase)
            .playlistsManager as PlaylistsManager)
            .getPlaylistDetailBySlug(key)

        // A Failure is rebuilt with the same throwable. A found playlist yields applyPlaylist's
        // Result, called with true, and a missing one yields Success(false).
        return when (result) {
            is Failure ->
                Failure(result.throwable)

            is Success -> {
                val playlist = result.value as Playlist?
                if (playlist != null) {
                    delegate.applyPlaylist(playlist, true)
                } else {
                    Success(false)
                }
            }
        }
    }
}
