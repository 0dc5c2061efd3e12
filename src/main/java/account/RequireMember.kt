package account

import app.bootstrap.AuthContext

/** The member of a signed-in user context. */
fun AuthContext.requireMember() = memberSession.member
