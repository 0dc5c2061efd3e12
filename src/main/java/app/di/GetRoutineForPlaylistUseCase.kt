/*
 * Loads the track routine for a playlist from the repository and passes a success through
 * unchanged. On failure it reports the error to crash analytics with the playlist id as a
 * parameter and returns the same failure result, so the caller still sees the exception.
 */
package app.di

import app.cache2.PlaylistRoutine
import app.analytics.CrashlyticsTracker
import app.data.playback.PlaylistTrackRepository
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists3.Playlist
import app.playlists.PlaylistsRepositoryImpl
import com.obrezo.domain.playlistBrowsing.FavoritesPlaylistNotFoundException

class GetRoutineForPlaylistUseCase internal constructor(
    private val favoritesPlaylistManager: PlaylistsRepositoryImpl,
    private val routineRepository: PlaylistTrackRepository,
    private val crashAnalytics: CrashlyticsTracker,
) {
    suspend fun getRoutineForPlaylist(playlist: Playlist): Result<PlaylistRoutine> {
        val streamResult = routineRepository.getTracksForPlaylist(playlist)
        return when (streamResult) {
            is Success -> streamResult
            is Failure -> {
                val exception = streamResult.throwable
                // A missing favorites playlist makes the playlists repository refresh its
                // playlists, and the failure is still recorded and returned afterwards.
                if (exception is FavoritesPlaylistNotFoundException) {
                    favoritesPlaylistManager.refreshPlaylists()
                }
                val errorParams = mapOf("playlistId" to playlist.playlistId.toString())
                crashAnalytics.recordError(
                    exception, errorParams, "GetRoutineForPlaylistUseCase"
                )
                streamResult
            }
        }
    }
}
