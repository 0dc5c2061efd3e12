/*
 * Login result that carries a MemberSession, printed as Success(session=...).
 */
package app.auth4

import app.member.MemberSession

data class SessionSuccess(val session: MemberSession): LoginResult() {

	override fun toString(): String = "Success(session=$session)"
}
