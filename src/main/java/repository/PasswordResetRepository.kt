package repository

import app.api2.ObreZoApi
import app.passwordreset.ResetFailure
import app.passwordreset.ResetPasswordResult
import app.passwordreset.ResetResults
import com.obrezo.framework.networking.errors.HttpResponseException

/** Asks the server to email a password reset link; a 404 means no account has the email. */
class PasswordResetRepository(private val api: ObreZoApi) {
    suspend fun requestPasswordReset(email: String): ResetPasswordResult = try {
        val response = api.sendResetPassword(email)
        if (response.isSuccessful) ResetResults.success else ResetFailure(IllegalStateException("HTTP ${response.code()}"))
    } catch (e: HttpResponseException) {
        if (e.statusCode == 404) ResetResults.failure else ResetFailure(e)
    } catch (e: Exception) {
        ResetFailure(e)
    }
}
