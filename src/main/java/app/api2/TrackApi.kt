package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.TrackDto
import tg.f_2
import tg.s_2

interface TrackApi {

  /**
   * Carries ChannelsAdapter, like ChannelApi.getCurrentlyPlaying.
   */
  @ChannelsAdapter
  @f_2("tracks/{trackId}")
  suspend fun getTrack(
    @s_2("trackId") trackId: Long,
  ): Result<TrackDto>

}
