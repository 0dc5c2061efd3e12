package common

import app.analytics.CrashlyticsTracker
import app.errors.recordError
import app.passwordreset.ResetFailure
import app.passwordreset.ResetPasswordResult
import repository.PasswordResetRepository

/** Requests the password reset; a failed request is reported under the use case's name. */
class RequestPasswordResetUseCase(
    private val repository: PasswordResetRepository,
    private val crashAnalytics: CrashlyticsTracker,
) {
    suspend fun requestPasswordReset(email: String): ResetPasswordResult =
        repository.requestPasswordReset(email).also {
            if (it is ResetFailure) recordError(crashAnalytics, it.error, "RequestResetPasswordUseCase")
        }
}
