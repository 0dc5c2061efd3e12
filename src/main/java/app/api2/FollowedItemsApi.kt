/*
 * Declares Retrofit calls that list, follow and unfollow a member's playlists and shows, and that
 * read or update favourite channels, all under member-scoped paths. Follows return Result, while
 * unfollows return Retrofit's raw Response, so callers of the deletes read the HTTP status
 * themselves. Favourite channels use a separate favorites path and are changed through one POST
 * with a request DTO, not through per-item follow and unfollow calls.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.FollowedChannelDto
import com.obrezo.framework.networking.dataTransferObjects.FollowedChannelsRequestDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.ShowDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("ktlint:standard:no-wildcard-imports")
interface FollowedItemsApi {
    @GET("members/{memberId}/followed_items/playlist")
    suspend fun getFollowedPlaylists(@Path("memberId") memberId: Long): Result<List<PlaylistDto>>

    @POST("members/{memberId}/followed_items/playlist/{playlistId}")
    suspend fun followPlaylist(
        @Path("memberId") memberId: Long,
        @Path("playlistId") playlistId: Long,
    ): Result<Unit>

    /**
     * Returns Response rather than Result, so success or failure comes from the status code on the
     * response object.
     */
    @DELETE("members/{memberId}/followed_items/playlist/{playlistId}")
    suspend fun unfollowPlaylist(
        @Path("memberId") memberId: Long,
        @Path("playlistId") playlistId: Long,
    ): Response<Unit>

    @GET("members/{memberId}/favorites/channels")
    suspend fun getFavoriteChannels(@Path("memberId") memberId: Long): Result<List<FollowedChannelDto>>

    /**
     * The same POST that sends the update returns a list of favourite channel DTOs.
     */
    @POST("members/{memberId}/favorites/channels")
    suspend fun updateFavoriteChannels(
        @Path("memberId") memberId: Long,
        @Body followedChannels: FollowedChannelsRequestDto,
    ): Result<List<FollowedChannelDto>>

    /**
     * Setting encoded = true stops Retrofit from percent-encoding orderBy, so the caller must pass
     * a value that is already valid in a URL query.
     */
    @GET("members/{memberId}/followed_items/show")
    suspend fun getFollowedShows(
        @Path("memberId") memberId: Long,
        @Query(value = "order_by", encoded = true) orderBy: String,
    ): Result<List<ShowDto>>

    @POST("members/{memberId}/followed_items/show/{showId}")
    suspend fun followShow(
        @Path("memberId") memberId: Long,
        @Path("showId") showId: Long,
    ): Result<Unit>

    @DELETE("members/{memberId}/followed_items/show/{showId}")
    suspend fun unfollowShow(
        @Path("memberId") memberId: Long,
        @Path("showId") showId: Long,
    ): Response<Unit>
}
