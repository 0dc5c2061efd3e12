package app.billing

import app.member.Member
import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.PaymentDto
import app.plans.MobilePlan

/**
 * Sends a store purchase ([purchaseData], signed by the store with [signature]) to the server,
 * which verifies it and answers with the payment it made for the member's [plan].
 */
class PurchaseVerificationFunction(
    private val processor: GooglePurchaseProcessor,
    private val member: Member,
    private val plan: MobilePlan,
    private val purchaseData: String,
    private val signature: String?
) : suspend () -> Result<PaymentDto> {
    override suspend fun invoke() = processor.apiService.subscriptionApi.purchaseMobilePlan(
        member.id.toString(), processor.productsManager.mobilePlanRepository.productTypeKey, plan.key, purchaseData, signature.orEmpty(), member.apiKey.orEmpty()
    )
}
