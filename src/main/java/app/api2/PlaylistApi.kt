/*
 * Declares GET endpoints for one playlist by numeric id or by slug, a paged and ordered playlist
 * listing, and the upvoted playlist. The listing returns RawApiResponse instead of Result, so its
 * callers unwrap it differently from the other calls here.
 */
package app.api2

import app.model.state.Result
import app.network.RawApiResponse
import com.obrezo.framework.shared.dto.PlaylistDto
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface PlaylistApi {

  /**
   * This path has the same template as getPlaylistBySlug; the two calls differ only in the type of
   * the value placed in the path.
   */
  @f_2("playlists/{playlistId}")
  suspend fun getPlaylistById(
    @s_2("playlistId") playlistId: Long,
  ): Result<PlaylistDto>

  @f_2("playlists/{playlistSlug}")
  suspend fun getPlaylistBySlug(
    @s_2("playlistSlug") playlistSlug: String,
  ): Result<PlaylistDto>

  /**
   * Retrofit appends page and order_by after the fixed legacy_result and per_page values, so every
   * page holds at most 25 items. Because of encoded = true, orderBy is sent as given, and the
   * caller must pre-encode it.
   */
  @f_2("playlists?legacy_result=false&per_page=25")
  suspend fun getPlaylists(
    @t_2("page") page: Int,
    @t_2(encoded = true, value = "order_by") orderBy: String,
  ): RawApiResponse<List<PlaylistDto>>

  @f_2("playlists/upvote")
  suspend fun getUpvotedPlaylists(): Result<PlaylistDto>

}
