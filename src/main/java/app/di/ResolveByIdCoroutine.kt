/*
 * Fetches playlist detail by numeric id through the cast use case's PlaylistsManager and applies a
 * found playlist to the delegate.
 */
package app.di

import app.cast.CastStatusUseCase
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists3.Playlist
import app.playlists3.PlaylistsManager
import app.auth.ViewModelProperty

class ResolveByIdCoroutine(
    private val delegate: ViewModelProperty,
    private val target: Long
) {

    suspend fun invoke(): Result {
        val value = ((delegate.castStatusUseCase as CastStatusUseCase)
            .playlistsManager as PlaylistsManager)
            .getPlaylistDetailById(target)

        // There are three outcomes. A non-null playlist returns applyPlaylist's own Result, a null
        // playlist gives Success(false), and a Failure is rebuilt around the same throwable.
        return when (value) {
            is Success -> {
                val status = value.value as Playlist?
                if (status != null) {
                    delegate.applyPlaylist(status, true)
                } else {
                    Success(false)
                }
            }
            is Failure -> {
                val message = value.throwable
                Failure(message)
            }
        }
    }
}
