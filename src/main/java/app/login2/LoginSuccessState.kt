package app.login2

import app.member.MemberSession

class LoginSuccessState(val session: MemberSession) : LoginState() {

    /**
     * Equality depends only on the session, so two success states holding equal sessions compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LoginSuccessState && session == other.session
    }

    // An email login never creates a new user, so isNewUser is always false
    override fun hashCode(): Int {
        return session.hashCode() * 31 + false.hashCode()
    }

    override fun toString(): String {
        return "Success(session=$session, isNewUser=false)"
    }
}
