/*
 * The AuthResponse case carrying the member session and whether the user is new.
 */
package app.member

data class SuccessResult(
    val memberSession: MemberSession,
    val isNewUser: Boolean
) : AuthResponse() {
    override fun toString(): String = "Success(memberSession=$memberSession, isNewUser=$isNewUser)"
}
