/*
 * Declares one Retrofit call that posts a batch of audio performance events together as a list in
 * a single request body.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.AudioPerformanceEventDto
import retrofit2.http.Body
import retrofit2.http.POST

interface PerformanceEventApi {
    @POST("performance_events")
    suspend fun postPerformanceEvents(@Body data: List<AudioPerformanceEventDto>): Result<Unit>
}
