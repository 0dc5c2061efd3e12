/*
 * Maps server payment and subscription records into billing models; the extension mappers do the
 * work and the plain functions forward to them. A subscription with no id gets 0, absent flags
 * become false and absent services an empty list. An unknown status or an expiry that fails to
 * parse becomes null, and each payment is mapped with toPayment.
 */
package mapping

import app.billing2.Payment
import app.billing2.PaymentStatus
import app.billing2.PaymentType
import app.billing2.ProductOffer
import app.bootstrap.AuthContext
import com.obrezo.framework.networking.dataTransferObjects.PaymentDto
import com.obrezo.framework.networking.dataTransferObjects.SubscriptionDto
import app.billing2.Plan
import app.billing2.Service2
import app.billing2.Subscription
import app.billing2.SubscriptionStatus
import org.joda.time.DateTime

/** The signed-in member of the user context. */
fun currentMember(authContext: AuthContext) = authContext.memberSession.member

fun getMember(authContext: AuthContext) = currentMember(authContext)

/** A payment as the server reports it; an unknown status reads as still processing. */
fun PaymentDto.toPayment() = Payment(
    id, PaymentStatus.values().firstOrNull { it.key == status } ?: PaymentStatus.Processing, expiresOn?.let(DateTime::parse),
    paymentType?.let { PaymentType(it.key) }, trial, networkId, transactionDetails?.let { ProductOffer(it.packageName) }
)

/**
 * The JVM name keeps this from clashing with the extension above, which compiles to the same
 * static signature.
 */
@JvmName("paymentOf")
fun toPayment(dto: PaymentDto) = dto.toPayment()

/** A subscription as the server lists it (`subscriptions/active`). */
fun SubscriptionDto.toSubscription() = Subscription(
    id ?: 0L, autoRenew ?: false, SubscriptionStatus.values().firstOrNull { it.key == status }, null,
    expiresOn?.let { runCatching { DateTime.parse(it) }.getOrNull() }, null, null, trial ?: false,
    services.orEmpty().map { Service2(it.key, it.id, it.name) },
    plan?.let { Plan(it.allowTrial, it.key, it.id, it.trialDurationDays, it.name, null, null, it.mobileOnly, it.services) },
    payments?.map { it.toPayment() }
)
