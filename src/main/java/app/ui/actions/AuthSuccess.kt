/*
 * Carries the member session of a successful sign-in and whether the user is new.
 */
package app.ui.actions

import app.member.MemberSession

data class AuthSuccess(val session: MemberSession, val isNewUser: Boolean) : AuthOutcome() {

    override fun toString(): String = "Success(session=$session, isNewUser=$isNewUser)"
}
