/*
 * Starts playlist playback through body-less POST calls, which return a PlaylistRoutineDto, and
 * fetches radio routines by routine id or channel id through GET calls that return a
 * RadioRoutineDto.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.PlaylistRoutineDto
import com.obrezo.framework.networking.dataTransferObjects.RadioRoutineDto
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface RoutineApi {

  /**
   * The call has no request body; the playlist id in the path is the only input.
   */
  @o_2("playlists/{playlistId}/play")
  suspend fun playPlaylist(
    @s_2("playlistId") playlistId: Long,
  ): Result<PlaylistRoutineDto>

  @o_2("playlists/upvote/play")
  suspend fun playUpvotedPlaylist(): Result<PlaylistRoutineDto>

  /**
   * The parameter is always sent as tune_in, despite its name, and it defaults to tune_in=false.
   */
  @f_2("routines/{routineId}")
  suspend fun getRoutine(
    @s_2("routineId") routineId: Long,
    @t_2("tune_in") ignoredParam: Boolean = false,
  ): Result<RadioRoutineDto>

  /**
   * If the caller omits tuneIn, the request carries tune_in=false.
   */
  @f_2("routines/channel/{channelId}")
  suspend fun getChannelRoutine(
    @s_2("channelId") channelId: Long,
    @t_2("tune_in") tuneIn: Boolean = false,
  ): Result<RadioRoutineDto>
}
