/*
 * Declares a single GET that loads one track by id into a TrackDto wrapped in Result.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.TrackDto
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2

interface TrackApi {

  @ChannelsAdapter
  @f_2("tracks/{trackId}")
  suspend fun getTrack(
    @s_2("trackId") trackId: Long,
  ): Result<TrackDto>

}
