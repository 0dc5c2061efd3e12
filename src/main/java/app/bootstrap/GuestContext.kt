/*
 * Pairs a member session with its resolved premium access, for unregistered members.
 */
package app.bootstrap

import app.billing2.DrariViaEvent
import app.member.MemberSession

data class GuestContext(
    override val memberSession: MemberSession,
    override val premiumAccess: DrariViaEvent
) : AuthContext
