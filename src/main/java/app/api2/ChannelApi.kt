/*
 * Declares Retrofit suspend GET endpoints for the channel list, what is currently playing on every
 * channel or on one, and the channel filters. Each relative path is resolved against the Retrofit
 * base URL, and each body arrives wrapped in Result.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.ChannelCurrentTrackDto
import com.obrezo.framework.networking.dataTransferObjects.ChannelFilterShallowDto
import com.obrezo.framework.shared.dto.ChannelDto
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface ChannelApi {

  @f_2("channels")
  suspend fun getChannels(): Result<List<ChannelDto>>

  @ChannelsAdapter
  @f_2("currently_playing")
  suspend fun getCurrentlyPlaying(): Result<List<ChannelCurrentTrackDto>>

  /**
   * The Long replaces {channelId}, so 42 requests currently_playing/channel/42.
   */
  @f_2("currently_playing/channel/{channelId}")
  suspend fun getCurrentlyPlayingOnChannel(
    @s_2("channelId") channelId: Long,
  ): Result<ChannelCurrentTrackDto>

  /**
   * The flag goes out as an integer query value, so passing 1 requests channel_filters?shallow=1.
   */
  @f_2("channel_filters")
  suspend fun getChannelFilters(
    @t_2("shallow") shallow: Int,
  ): Result<List<ChannelFilterShallowDto>>

}
