/*
 * Loads playlist and channel routines, keeping the latest playlist routine in the local source as
 * a one-item cache. Channel tune-ins go straight to the remote source with a timeout on its
 * dispatcher. Playlist loads check the cache first, then fetch remotely and store any success.
 * Repeated calls for one playlist stop once its cached routine says it holds the last tracks.
 */
package app.data.playback

import app.playback4.fetchRadioRoutineWithTimeout
import app.cache2.RadioRoutine
import app.cache2.PlaylistRoutine
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback4.fetchPlaylistRoutineWithTimeout
import app.playback4.LocalRoutineDataSource
import app.playback4.RemoteRoutineDataSource
import app.playlists3.Playlist
import kotlinx.coroutines.withContext

class PlaylistTrackRepository(
    private val localRoutineDataSource: LocalRoutineDataSource,
    private val remoteRoutineDataSource: RemoteRoutineDataSource,
) {
    /** The routine cached for the playing playlist (state.routine). */
    val state: LocalRoutineDataSource get() = localRoutineDataSource

    /** The remote side, which also loads a channel's next routine (routines/{routineId}). */
    val routineDataSource: RemoteRoutineDataSource get() = remoteRoutineDataSource

    /** The channel's routine as a tune-in (routines/channel/{channelId}?tune_in=true). */
    suspend fun getRadioRoutineForChannel(channelId: Long): Result<RadioRoutine> =
        withContext(remoteRoutineDataSource.dispatcher) { fetchRadioRoutineWithTimeout(remoteRoutineDataSource, channelId) }

    suspend fun getTracksForPlaylist(playlist: Playlist): Result<PlaylistRoutine> = loadTracks(playlist)

    suspend fun loadTracks(playlist: Playlist): Result<PlaylistRoutine> {
        val curs = localRoutineDataSource.routine
        // Having no cache, or switching playlists, clears the cache, so the lastTracks check below
        // only applies to the same playlist.
        if (curs == null || curs.playlistId != playlist.playlistId) {
            localRoutineDataSource.routine = null
        }

        val current = localRoutineDataSource.routine
        // A cached routine for this playlist marked lastTracks means no further pages, so Failure
        // is returned without a network call.
        return if (current != null && current.lastTracks) {
            Failure(IllegalStateException("Shouldn't load more tracks for that playlist"))
        } else {
            val playlistRoutine = withContext(remoteRoutineDataSource.dispatcher) {
                fetchPlaylistRoutineWithTimeout(remoteRoutineDataSource, playlist)
            }
            // Only a Success replaces the cache; a Failure leaves it as it was, which is null
            // after a playlist switch.
            if (playlistRoutine is Success) {
                localRoutineDataSource.routine = playlistRoutine.value
            }
            playlistRoutine
        }
    }
}
