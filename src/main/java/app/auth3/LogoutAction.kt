/*
 * Logs out by running LogoutCall, wrapped in LogoutRetry, under retryWithDefaults with
 * RequestPriority.LONG. The success value is reduced to Unit, and failures pass through wrapError.
 * A failure is logged as a warning and is still returned.
 */
package app.auth3

import app.billing.flow.wrapError
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.RequestPriority
import app.parcel.retryWithDefaults

class LogoutAction(
    private val owner: RemoteMemberSessionDataSource,
    private val clientId: String,
    private val sessionToken: String
) {
    suspend operator fun invoke(): Result<Unit> {
        val call = LogoutCall(owner, clientId, sessionToken)
        val retry = LogoutRetry(call)
        val result =
            retryWithDefaults(RequestPriority.LONG, retry::invoke)
        val mapped = when (result) {
            is Success -> Success(Unit)
            is Failure -> wrapError(result.throwable, "exception", result.throwable)
        }
        // A failed logout is only logged; the result is still handed back to the caller.
        (mapped as? Failure)?.let { failure ->
            owner.logger.warn("Exception on logout, but don't worry too much and just continue.", failure.throwable)
        }
        // Callers receive the Failure as well and decide for themselves whether to ignore it.
        return mapped
    }
}
