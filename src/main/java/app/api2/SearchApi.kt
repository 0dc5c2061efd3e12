/*
 * Declares search endpoints: one overall search wrapped in Result, and three typed searches for
 * playlists, channels and shows. The typed searches page with Long values and return
 * RawApiResponse. Only the playlist search comes back in a faceted wrapper; channels and shows
 * arrive as plain lists.
 */
package app.api2

import app.model.state.Result
import app.network.RawApiResponse
import com.obrezo.framework.networking.dataTransferObjects.FacetedResponseDto
import com.obrezo.framework.networking.dataTransferObjects.SearchOverviewDto
import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.ShowDto
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2

interface SearchApi {

  /**
   * Retrofit URL-encodes the query text, so spaces and symbols reach the server escaped.
   */
  @f_2("search")
  suspend fun search(
    @t_2("q") query: String,
  ): Result<SearchOverviewDto>

  /**
   * For example, page 1 and perPage 20 with query "jazz" request
   * search/playlists?q=jazz&page=1&per_page=20.
   */
  @f_2("search/playlists")
  suspend fun searchPlaylists(
    @t_2("q")
    query: String,
    @t_2("page")
    page: Long,
    @t_2("per_page")
    perPage: Long,
  ): RawApiResponse<FacetedResponseDto<PlaylistDto>>

  @f_2("search/channels")
  suspend fun searchChannels(
    @t_2("q")
    query: String,
    @t_2("page")
    page: Long,
    @t_2("per_page")
    perPage: Long,
  ): RawApiResponse<List<ChannelDto>>

  @f_2("search/shows")
  suspend fun searchShows(
    @t_2("q")
    query: String,
    @t_2("page")
    page: Long,
    @t_2("per_page")
    perPage: Long,
  ): RawApiResponse<List<ShowDto>>

}
