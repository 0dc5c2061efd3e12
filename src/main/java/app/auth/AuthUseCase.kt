/*
 * Runs e-mail sign-in or sign-up through the MemberAuthenticator, with kind picking the path once
 * at construction. The authenticator's result is always returned unchanged. When the result is one
 * of two error wrapper types, its inner error is first logged through ErrorLogger with a fixed
 * tag.
 */
package app.auth

import app.analytics.CrashlyticsTracker
import app.crash.ErrorLogger
import app.auth4.HttpErrorResult
import app.auth4.NetworkError
import app.member.MemberAuthenticator
import app.domain.DomainError as ValidationError
import app.domain.DomainHttpError as ServerError

internal class AuthUseCase(
    private val accountManager: MemberAuthenticator,
    private val crashAnalytics: CrashlyticsTracker,
    private val kind: Int
) {

    // kind 0 logs in with e-mail, any other value signs up with e-mail
    suspend fun execute(email: String, password: String): Any = when (kind) {
        0 -> signIn(email, password)
        else -> signUp(email, password)
    }

    private suspend fun signUp(email: String, password: String): Any {
        val result = accountManager.register(email, password)
        // Only the ValidationError and ServerError wrappers supply an error here; any other result
        // type yields null and is returned without logging.
        val error = when (result) {
            is ValidationError -> result.error
            is ServerError -> result.error
            else -> null
        }
        if (error != null) {
            ErrorLogger.logError(crashAnalytics, error, "SignupEmailUseCase")
        }
        return result
    }

    private suspend fun signIn(email: String, password: String): Any {
        val result = accountManager.signIn(email, password)
        // Sign-in checks different wrapper types than sign-up, NetworkError and HttpErrorResult,
        // so each path logs only its own failure types.
        val error = when (result) {
            is NetworkError -> result.error
            is HttpErrorResult -> result.error
            else -> null
        }
        if (error != null) {
            ErrorLogger.logError(crashAnalytics, error, "EmailLoginUseCase")
        }
        return result
    }
}
