/*
 * Declares one Retrofit call that posts a named member event as a single form-encoded event field.
 */
package app.api2

import app.model.state.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MemberEventApi {
    @POST("member_events")
    @FormUrlEncoded
    suspend fun postEvent(
        @Field("event") event: String,
    ): Result<Unit>
}
