package app.auth3

import app.billing.flow.NavigationUtils
import app.model.state.Result
import app.model.state.Success

/**
 * Runs the wrapped call and returns its value as a [Success], or its error as a failure result.
 */
class SafeApiCall(
    val clientId: ApiTokenCoroutine,
) {
    suspend operator fun invoke(): Result<*> {
        // Every Throwable is caught and passed to wrapError instead of leaving this call.
        return try {
            val serverData = clientId.invoke()
            Success(serverData)
        } catch (e: Throwable) {
            NavigationUtils.wrapError(e, "exception", e)
        }
    }
}
