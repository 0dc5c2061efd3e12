package app.passwordreset

/** The answer to a password reset request (POST members/send_reset_password). */
sealed interface ResetPasswordResult

/** success: the reset email is on its way; failure: no account has that email. */
enum class ResetResults : ResetPasswordResult { success, failure }

/** The request itself failed (network or server error). */
data class ResetFailure(val error: Throwable) : ResetPasswordResult
