/*
 * Signs a member in or registers them, and turns the outcome into a DomainResult. Outside sign-up,
 * an existing sign-in is tried first. If that is skipped or does not yield SessionSuccess,
 * MobileAuthRequest runs under retryWithDefaults, and a success is followed by a fresh signIn
 * reported with isNewMember = true. Failures are sorted into four results: DomainError for
 * non-HTTP errors, DomainEmailAlreadyInUse for the exact 422 email-in-use body during sign-up,
 * DomainEmailRequired for field errors on email or password, and DomainHttpError for anything
 * else.
 */
package app.auth3

import app.domain.DomainResult
import app.auth4.SessionSuccess
import app.domain.DomainEmailAlreadyInUse
import app.domain.DomainEmailRequired
import app.domain.DomainError
import app.domain.DomainHttpError
import app.model.state.Failure
import app.model.state.Success
import app.parcel.retryWithDefaults
import com.obrezo.framework.networking.errors.HttpResponseException

class AuthenticateAction(
    private val isSignUp: Boolean,
    private val repository: RemoteMemberSessionDataSource,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke(): DomainResult {
        // Outside of sign-up an existing account is tried first.
        if (!isSignUp) {
            val existing = repository.signIn(email, password)
            if (existing is SessionSuccess) {
                return repository.toDomainResult(existing, isNewMember = false)
            }
        }

        // isSignUp is passed on as the endpoint flag, so sign-up calls registerMember and every
        // other path calls createMember.
        val registration = retryWithDefaults(block = MobileAuthRequest(isSignUp, repository, email, password)::invoke)
        return when (registration) {
            is Success -> repository.toDomainResult(repository.signIn(email, password), isNewMember = true)
            is Failure -> {
                val throwable = registration.throwable
                if (throwable !is HttpResponseException) {
                    DomainError(throwable.localizedMessage, throwable)
                } else {
                    val httpError = throwable as HttpResponseException
                    // The in-use case needs all three conditions: sign-up, status 422 and a body
                    // equal to the literal character for character. Any difference in spacing or
                    // key order falls through to the field-error path.
                    if (
                        !isSignUp ||
                        httpError.statusCode != 422 ||
                        httpError.responseBody != "{\"errors\":{\"email\":[\"is already in use\"]}}"
                    ) {
                        // For example, fieldErrors {"email": ["is invalid", "is taken"]} gives
                        // email = "is invalid, is taken" and password = null. Errors with neither
                        // key end up as DomainHttpError.
                        val errors = httpError.errors?.fieldErrors
                            ?.takeIf { it.containsKey("email") || it.containsKey("password") }
                        if (errors != null) {
                            DomainEmailRequired(
                                email = errors["email"]?.joinToString(),
                                password = errors["password"]?.joinToString()
                            )
                        } else {
                            DomainHttpError(httpError)
                        }
                    } else {
                        DomainEmailAlreadyInUse
                    }
                }
            }
        }
    }
}
