package account

import app.bootstrap.MemberSsoSource
import app.bootstrap.toMember
import app.member.Member

/** The member of a user context, or null without a session. */
fun extractMember(userContext: MemberSsoSource): Member? = userContext.toMember()
