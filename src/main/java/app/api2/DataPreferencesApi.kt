/*
 * Declares the Retrofit calls that read and replace a member's data preferences. Both target the
 * same member-scoped path and differ only in HTTP method.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesDto
import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesWrapperDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

@Suppress("ktlint:standard:no-wildcard-imports")
interface DataPreferencesApi {
    /**
     * Sends the preferences inside the wrapper DTO as the request body, while the GET returns the
     * unwrapped preferences DTO.
     */
    @PUT("members/{memberId}/data_preferences")
    suspend fun updateDataPreferences(
        @Path("memberId") memberId: Long,
        @Body dataPreferences: DataPreferencesWrapperDto,
    ): Result<Unit>

    @GET("members/{memberId}/data_preferences")
    suspend fun getDataPreferences(@Path("memberId") memberId: Long): Result<DataPreferencesDto>
}
