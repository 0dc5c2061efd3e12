package app.network

import app.model.state.Failure
import app.model.state.Result
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs an API call; an exception it throws (other than cancellation) comes back as a [Failure].
 */
suspend fun <T> safeApiCall(call: suspend () -> Result<T>): Result<T> =
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(e)
    }
