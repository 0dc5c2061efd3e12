package app.bootstrap

import app.billing2.DrariViaEvent
import app.member.Member
import app.member.MemberSession

/**
 * The user context that UserContextManager holds: no session ([NoSession], also reached as
 * `MemberSsoSource`), or an [AuthContext] (a guest or a registered member).
 */
sealed interface MemberSsoSource {
    companion object NoSession : MemberSsoSource {
        override fun toString(): String = "NoSession"
    }
}

typealias UserContext = MemberSsoSource

/** A user context with a member session and the premium access worked out for it. */
sealed interface AuthContext : MemberSsoSource {
    val memberSession: MemberSession
    val premiumAccess: DrariViaEvent

    /** The premium access as the premium screens read it. */
    val currentPassEvent: DrariViaEvent get() = premiumAccess
}

fun MemberSsoSource.toAuthContext(): AuthContext? = this as? AuthContext

fun MemberSsoSource.toMember(): Member? = toAuthContext()?.memberSession?.member

fun MemberSsoSource.describe(): String = when (this) {
    is AuthContext -> "${this::class.simpleName}(${memberSession.logTag})"
    else -> toString()
}
