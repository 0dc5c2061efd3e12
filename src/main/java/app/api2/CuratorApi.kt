/*
 * Declares GET endpoints that load one curator by slug and then that curator's playlists page by
 * page, with both bodies wrapped in Result.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.shared.dto.CuratorDto
import com.obrezo.framework.shared.dto.PlaylistDto
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface CuratorApi {

  @f_2("curators/{curatorSlug}")
  suspend fun getCurator(
    @s_2("curatorSlug") curatorSlug: String,
  ): Result<CuratorDto>

  /**
   * Retrofit path-encodes the slug, and the paging values become query parameters, so page 2 and
   * perPage 20 add ?page=2&per_page=20.
   */
  @f_2("curators/{curatorSlug}/playlists")
  suspend fun getCuratorPlaylists(
    @s_2("curatorSlug") curatorSlug: String,
    @t_2("page") page: Int,
    @t_2("per_page") perPage: Int,
  ): Result<List<PlaylistDto>>


}
