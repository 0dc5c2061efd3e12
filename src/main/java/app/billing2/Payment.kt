/*
 * Holds one payment record; every field except id, trial and networkId may be null.
 */
package app.billing2

import org.joda.time.DateTime

data class Payment(
    val id: Long,
    val status: PaymentStatus?,
    val expiresOn: DateTime?,
    val paymentType: PaymentType?,
    val trial: Boolean,
    val networkId: Int,
    val transactionDetails: ProductOffer?
)
