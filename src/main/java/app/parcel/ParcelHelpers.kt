package app.parcel

import app.model.state.Failure
import app.model.state.Result
import app.network.RequestPriority
import com.obrezo.framework.networking.errors.HttpResponseException
import kotlinx.coroutines.delay

/**
 * Runs [block] until it succeeds, the server answers with an HTTP error (no retry helps there), or
 * the priority's attempts are used up; returns the last result.
 */
suspend fun <T> retryWithDefaults(
    priority: RequestPriority = RequestPriority.SHORT,
    block: suspend () -> Result<T>,
): Result<T> {
    var result = block()
    repeat(priority.attempts - 1) {
        if (result !is Failure || (result as Failure).throwable is HttpResponseException) return result
        delay(priority.delayMillis)
        result = block()
    }
    return result
}

object ParcelHelpers {
    suspend fun <T> retryWithDefaults(
        priority: RequestPriority = RequestPriority.SHORT,
        block: suspend () -> Result<T>,
    ): Result<T> = app.parcel.retryWithDefaults(priority, block)
}
