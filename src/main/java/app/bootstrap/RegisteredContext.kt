/*
 * Pairs a member session with resolved premium access for every non-guest member.
 */
package app.bootstrap

import app.billing2.DrariViaEvent
import app.member.MemberSession

data class Registered(
    override val memberSession: MemberSession,
    override val premiumAccess: DrariViaEvent
) : AuthContext
