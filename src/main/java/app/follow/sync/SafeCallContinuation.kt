/*
 * Runs an operation and returns Success with its value, or wrapError's result for any Throwable.
 */
package app.follow.sync

import app.model.state.Result
import app.model.state.Success
import app.billing.flow.wrapError

private suspend fun <T> safeCall(operation: suspend () -> T): Result<T> =
    try { Success(operation()) } catch (error: Throwable) { wrapError(error, "exception", error) }
