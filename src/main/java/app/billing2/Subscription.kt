/*
 * Describes a subscription's term, status, services, plan and payments. Its label shows only the
 * id and status, for example Subscription(#42,null) when the status is absent.
 */
package app.billing2

import labeling.Labeled
import org.joda.time.DateTime

data class Subscription(
    val id: Long,
    val autoRenew: Boolean,
    val status: SubscriptionStatus?,
    val startsOn: String?,
    val expiresOn: DateTime?,
    val termUnit: TermUnit?,
    val termDuration: Int?,
    val trial: Boolean,
    val services: List<Service2>,
    val plan: Plan?,
    val payments: List<Payment>?
) : Labeled {
    override fun label(): String = "Subscription(#${id},${status})"
}
