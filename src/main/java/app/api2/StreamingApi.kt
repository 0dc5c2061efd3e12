/*
 * Declares one Retrofit POST that sends an audio token as a path segment.
 */
package app.api2

import app.model.state.Result
import retrofit2.http.POST
import retrofit2.http.Path

interface StreamingApi {
    @POST("streaming/{audioToken}")
    suspend fun sendAudioToken(@Path("audioToken") audioToken: String): Result<Unit>
}
