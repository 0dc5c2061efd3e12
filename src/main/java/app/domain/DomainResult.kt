package app.domain

import app.member.MemberSession
import com.obrezo.framework.networking.errors.HttpResponseException

/** The outcome of an account call (sign-up, guest session) as the repositories report it. */
sealed class DomainResult

typealias DomainSessionResult = DomainResult

data class DomainUpdateSuccess(val session: MemberSession) : DomainResult() {
    val memberSession: MemberSession get() = session
}

data class DomainSessionSuccess(val session: MemberSession) : DomainResult() {
    val memberSession: MemberSession get() = session
}

/** The server rejected the email or the password field (its messages, when it gave them). */
data class DomainEmailRequired(val email: String?, val password: String?) : DomainResult() {
    override fun toString(): String = "DomainEmailRequired(email=$email, password=****)"
}

object DomainEmailAlreadyInUse : DomainResult()

data class DomainError(val message: String?, val error: Throwable) : DomainResult()

data class DomainHttpError(val error: HttpResponseException) : DomainResult()

data class DomainHttpFailure(val message: String?, val error: HttpResponseException) : DomainResult()

data class DomainUnknownError(val message: String?, val error: Throwable) : DomainResult()
