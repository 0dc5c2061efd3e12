/*
 * Loads the play routine for a playlist through the remote source inside retryWithDefaults at
 * VERY_LONG priority, and turns the DTO into a PlaylistRoutine. Upvoted playlists use a dedicated
 * endpoint that takes no id, and other playlists are requested by playlistId. Any failure is
 * passed on with its throwable, except that a 404 for the favorites playlist becomes
 * FavoritesPlaylistNotFoundException.
 */
package app.playback4

import app.cache2.PlaylistProgressInfo
import app.cache2.PlaylistRoutine
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists3.Playlist
import app.network.RequestPriority
import app.parcel.retryWithDefaults
import app.tracks.toTrack
import com.obrezo.domain.playlistBrowsing.FavoritesPlaylistNotFoundException
import com.obrezo.framework.networking.errors.HttpResponseException

internal suspend fun fetchPlaylistRoutineWithTimeout(
    source: RemoteRoutineDataSource,
    request: Playlist
): Result<PlaylistRoutine> =
    retryWithDefaults(RequestPriority.VERY_LONG) {
        val routineResult = if (request.upvote) {
            source.logger.info("Attempting to get routine for favorites playlist ${request.cacheKey}")
            source.apiService.playUpvotedPlaylist()
                .let { result ->
                    if (result is Failure && (result.throwable as? HttpResponseException)?.statusCode == 404) {
                        Failure(FavoritesPlaylistNotFoundException())
                    } else {
                        result
                    }
                }
        } else {
            source.logger.info("Attempting to get routine for playlist ${request.cacheKey}")
            source.apiService.playPlaylist(request.playlistId)
        }
        when (routineResult) {
            is Success -> {
                // Each track DTO is converted with toTrack and collected into a new ArrayList in
                // the DTO's order.
                val playlistRoutineDto = routineResult.value
                // playlistId comes from request.playlistId, also for favorites. Progress is
                // copied field by field.
                Success(
                    value = PlaylistRoutine(
                        playlistId = request.playlistId,
                        lastTracks = playlistRoutineDto.lastTracks,
                        tracks = ArrayList(playlistRoutineDto.tracks.map { it.toTrack() }),
                        progressInfo = PlaylistProgressInfo(
                            playlistRoutineDto.currentProgress.tracksPlayed,
                            playlistRoutineDto.currentProgress.tracksRemaining,
                            playlistRoutineDto.currentProgress.completionPercent
                        )
                    )
                )
            }

            is Failure -> {
                Failure(routineResult.throwable)
            }
        }
    }
