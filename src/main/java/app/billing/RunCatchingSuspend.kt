package app.billing

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import kotlin.coroutines.cancellation.CancellationException

/** Runs [block], giving its value as a Success and anything it throws (but cancellation) as a Failure. */
suspend fun <T> Result.Companion.runCatchingSuspend(block: suspend () -> T): Result<T> =
    try {
        Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }
