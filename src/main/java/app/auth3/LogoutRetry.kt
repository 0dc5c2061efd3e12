package app.auth3

import app.billing.flow.wrapError
import app.model.state.Result

/** One try of [call] for the retry loop: a thrown error comes back as a failed result. */
class LogoutRetry(private val call: LogoutCall) {
    suspend operator fun invoke(): Result<Unit> = try {
        call()
    } catch (e: Exception) {
        wrapError(e, "exception", e)
    }
}
