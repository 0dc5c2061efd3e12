/*
 * Holds a member's account data, keys, subscriptions and feature settings as an immutable data
 * class, and its log tag carries only the id, for example "Member(#42)".
 */
package app.member

import app.logging.LogTagged
import app.network.FeatureAccess
import org.joda.time.DateTime

data class Member(
        val activated: Boolean?,
        val apiKey: String?,
        val createdAt: DateTime?,
        val email: String?,
        val id: Long,
        val listenKey: String?,
        val firstName: String?,
        val lastName: String?,
        val timezone: String?,
        val networkFollowedChannels: List<Long>?,
        val subscriptions: List<MemberSubscription>?,
        val featureFlags: List<String>?,
        val featureEvents: FeatureAccess?,
        val isNewlySignedUp: Boolean = false,
        val isUnregistered: Boolean?
):LogTagged {
    override val logTag: String = "Member(#$id)"
}
