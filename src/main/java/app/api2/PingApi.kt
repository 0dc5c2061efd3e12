/*
 * Declares one Retrofit GET on ping that returns the response DTO wrapped in Result.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.PingResponseDto
import retrofit2.http.GET

interface PingApi {
    @GET("ping")
    suspend fun getPing(): Result<PingResponseDto>
}
