/*
 * Declares Retrofit calls for streaming quality: listing available qualities, listing a member's
 * preferred qualities and setting one preference. Each preference is stored against a connection
 * class and a device category. A connection class header accompanies the request for the filtered
 * quality list.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.PreferredQualitySettingDto
import com.obrezo.framework.networking.dataTransferObjects.QualitySettingDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

@Suppress("ktlint:standard:no-wildcard-imports")
interface QualityApi {
    /**
     * Sends the quality id, along with the connection class and device category it applies to, as
     * form fields.
     */
    @FormUrlEncoded
    @POST("members/{memberId}/preferred_quality")
    suspend fun setPreferredQuality(
        @Path("memberId") memberId: Long,
        @Field("quality_id") qualityId: Long,
        @Field("connection_class") connectionClass: String,
        @Field("client_device_category") clientDeviceCategory: String,
    ): Result<Unit>

    /**
     * The all=true query is fixed in the path, so this call takes no parameters.
     */
    @GET("qualities?all=true")
    suspend fun getQualities(): Result<List<QualitySettingDto>>

    @GET("members/{memberId}/preferred_qualities")
    suspend fun getPreferredQualities(@Path("memberId") memberId: Long): Result<List<PreferredQualitySettingDto>>

    /**
     * Sends the argument as the X-Connection-Class header, not as a query parameter.
     */
    @GET("qualities")
    suspend fun getQualitiesForConnection(
        @Header("X-Connection-Class") clientDeviceCategory: String,
    ): Result<List<QualitySettingDto>>
}
