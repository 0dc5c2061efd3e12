/*
 * Declares Retrofit calls that report skip events and fetch the active skip ruleset. The three
 * skip calls post to the same skip_events endpoint with a skip time and a track id. They differ
 * only in which context field they add.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.SkipInfoDto
import com.obrezo.framework.networking.dataTransferObjects.SkipRulesetDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

@Suppress("ktlint:standard:no-wildcard-imports")
interface SkipApi {
    /**
     * Sends the third argument under the form key event_id.
     */
    @FormUrlEncoded
    @POST("skip_events")
    suspend fun createSkipEvent(
        @Field("skipped_at") skippedAt: Long,
        @Field("track_id") trackId: Long,
        @Field("event_id") albumId: Long,
    ): Result<SkipInfoDto>

    @GET("skip_rulesets/active")
    suspend fun getActiveSkipRuleset(): Result<SkipRulesetDto>

    /**
     * Adds playlist_id as the context field, while createChannelSkipEvent adds channel_id instead.
     */
    @FormUrlEncoded
    @POST("skip_events")
    suspend fun createPlaylistSkipEvent(
        @Field("skipped_at") skippedAt: Long,
        @Field("track_id") trackId: Long,
        @Field("playlist_id") playlistId: Long,
    ): Result<SkipInfoDto>

    @FormUrlEncoded
    @POST("skip_events")
    suspend fun createChannelSkipEvent(
        @Field("skipped_at") skippedAt: Long,
        @Field("track_id") trackId: Long,
        @Field("channel_id") channelId: Long,
    ): Result<SkipInfoDto>
}
