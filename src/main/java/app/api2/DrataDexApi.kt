/*
 * Declares Retrofit calls on one listen_history endpoint. Reads fetch a list of track metadata and
 * writes record a listen, and each call is scoped to a channel or a playlist by which query
 * parameter it sets.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.TrackMetadataDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DrataDexApi {
    @GET("listen_history")
    suspend fun getChannelDrataDex(@Query("channel_id") channelId: Long): Result<List<TrackMetadataDto>>

    @GET("listen_history")
    suspend fun getPlaylistDrataDex(@Query("playlist_id") playlistId: Long): Result<List<TrackMetadataDto>>

    /**
     * Both POSTs carry their ids as URL query parameters and send no request body.
     */
    @POST("listen_history")
    suspend fun postChannelListen(
        @Query("channel_id") channelId: Long,
        @Query("track_id") trackId: Long,
    ): Result<Unit>

    @POST("listen_history")
    suspend fun postPlaylistListen(
        @Query("playlist_id") playlistId: Long,
        @Query("track_id") trackId: Long,
    ): Result<Unit>
}
