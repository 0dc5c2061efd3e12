/*
 * Turns the result of sending an audio token to the API into a streaming check result. Success
 * allows streaming. On failure the error is logged first, and then it is sorted: server-category
 * HTTP errors still allow streaming, an HTTP 429 becomes a parallel-streaming detection carrying a
 * name read from the response body, and anything else becomes a failed check.
 */
package app.playback4

import app.api2.ApiService
import com.obrezo.framework.networking.dataTransferObjects.ParallelStreamingDetectionInfoDto
import com.obrezo.framework.networking.errors.HttpResponseException
import com.squareup.moshi.Moshi
import app.analytics.CrashlyticsTracker
import app.crash.ErrorLogger
import player.ParallelStreamingDetected
import player.StreamingAllowed
import player.StreamingCheckFailed
import player.StreamingCheckResult
import networkerrors.ErrorCategory
import app.model.state.Failure
import app.model.state.Success

class StreamingDataSource(
    val apiService: ApiService,
    val crashAnalytics: CrashlyticsTracker,
    val moshi: Moshi
) {

    suspend fun detectParallelStreaming(token: String): StreamingCheckResult = when (val result = apiService.sendAudioToken(token)) {
        is Success -> StreamingAllowed
        is Failure -> {
            ErrorLogger.logError(crashAnalytics, result.throwable, "RemoteStreamingDataSourceImpl")

            when {
                // This branch is tested first, so a server-category error allows streaming even
                // when its status code is 429.
                result.throwable is HttpResponseException && result.throwable.errorCategory == ErrorCategory.SERVER -> StreamingAllowed

                result.throwable is HttpResponseException && result.throwable.statusCode == 429 -> {
                    // With no body, a null parse result or a null network, the detection carries a
                    // null name.
                    val errorMessage = result.throwable.responseBody?.let {
                        moshi.adapter(ParallelStreamingDetectionInfoDto::class.java)
                            .fromJson(it)?.network?.name
                    }
                    ParallelStreamingDetected(errorMessage)
                }

                else -> StreamingCheckFailed
            }
        }
    }
}
