/*
 * Fetches one payment record from the processor's API service by member and payment id, sending id
 * zero and an empty key when no member is present.
 */
package app.billing

import app.member.Member
import app.billing2.Payment
import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.PaymentDto

class PaymentStatusFetch(
    private val processor: GooglePurchaseProcessor,
    private val member: Member?,
    private val payment: Payment,
) {
    suspend operator fun invoke(): Result<PaymentDto> =
        processor.apiService.getPayment(
            memberId = member?.id ?: 0L,
            paymentId = payment.id,
            apiKey = member?.apiKey ?: "",
        )
}
