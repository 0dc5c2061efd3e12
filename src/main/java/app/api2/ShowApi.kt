/*
 * Declares GET endpoints for shows, their episodes and scheduled events. Show lists can be paged
 * and narrowed by a channel filter facet. A show can be fetched by id or by slug, and an episode
 * by show slug plus episode slug. Event lookup sends a caller-supplied connection class header.
 * Show lists arrive as FacetedResponseDto, while episode lists arrive as plain lists.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.FacetedResponseDto
import com.obrezo.framework.networking.dataTransferObjects.ScheduledEventDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.ShowDto
import com.obrezo.framework.shared.dto.UpcomingEventDto
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface ShowApi {

  @f_2("shows")
  suspend fun getShows(
    @t_2("page") page: Int,
    @t_2("per_page") perPage: Int,
  ): Result<FacetedResponseDto<ShowDto>>

  /**
   * This path shares its template with getShowBySlug, so only the type of the path value tells the
   * two apart.
   */
  @f_2("shows/{showId}")
  suspend fun getShowById(
    @s_2("showId") showId: Long,
  ): Result<ShowDto>

  @f_2("shows/{showSlug}")
  suspend fun getShowBySlug(
    @s_2("showSlug") showSlug: String,
  ): Result<ShowDto>

  /**
   * The call uses the same shows path as getShows and adds one facet query parameter, so a filter
   * name "X" requests shows?page=…&per_page=…&facets[channel_filter_name][]=X.
   */
  @f_2("shows")
  suspend fun getShowsByChannelFilter(
    @t_2("page") page: Int,
    @t_2("per_page") perPage: Int,
    @t_2("facets[channel_filter_name][]") channelFilterName: String,
  ): Result<FacetedResponseDto<ShowDto>>

  @f_2("shows/{showId}/episodes")
  suspend fun getShowEpisodes(
    @s_2("showId") showId: Long,
    @t_2("page") page: Int,
    @t_2("per_page") perPage: Int,
  ): Result<List<EpisodeDto>>

  /**
   * Both slugs are path-encoded and substituted in order into the two placeholders.
   */
  @f_2("shows/{showSlug}/episodes/{episodeSlug}")
  suspend fun getEpisode(
    @s_2("showSlug") showSlug: String,
    @s_2("episodeSlug") episodeSlug: String,
  ): Result<EpisodeDto>

  /**
   * The connection class goes out as the X-Connection-Class request header on this call only.
   */
  @f_2("events/{eventId}")
  suspend fun getScheduledEvent(
    @s_2("eventId") eventId: Long,
    @i_2("X-Connection-Class") connectionClass: String,
  ): Result<ScheduledEventDto>

  @CacheDuration(readSeconds = 60)
  @f_2("events")
  suspend fun getUpcomingEvents(): Result<List<UpcomingEventDto>>

}
