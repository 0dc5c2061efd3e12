/*
 * Carries a Google Play purchase through validation, local saving, server verification and
 * payment-status polling, and posts progress to the processor's purchase-state bus. Each return
 * hands back the bus's current value after the last post. Every failure path posts
 * PurchaseInProgress with the transaction. The serialized purchase is saved before any network
 * call and cleared only once the server returns a payment. A completed status leads to
 * acknowledgement, and premium access is refreshed after any successful poll.
 */
package app.billing

import app.billing.GooglePurchaseProcessor.ProductValidationResult
import app.billing2.GooglePlayProduct
import app.billing2.PaymentStatus
import app.billing2.Purchase2
import app.bootstrap.AuthContext
import app.model.state.Failure
import app.model.state.Success
import app.parcel.ParcelHelpers
import mapping.getMember
import mapping.toPayment
import purchase.PurchaseInProgress
import purchase.PurchaseState
import app.network.RequestPriority

class ProcessTransactionContinuation(
    private val processor: GooglePurchaseProcessor,
    private val transaction: Purchase2,
    private val purchaseRequest: GooglePlayProduct?,
    private val skuList: List<GooglePlayProduct>?,
    private val accountInfo: AuthContext,
) {
    suspend operator fun invoke(): PurchaseState {
        val validationResult = processor.resolvePurchase(transaction, purchaseRequest, skuList)
        // Only Invalid is handled here; the cast below throws ClassCastException if
        // resolvePurchase returns any other variant besides Success.
        if (validationResult is ProductValidationResult.Invalid) {
            processor.purchaseStateBus.post(PurchaseInProgress(listOf(transaction)))
            return processor.purchaseStateBus.value
        }
        val planSuccess = validationResult as ProductValidationResult.Success

        val product = planSuccess.product
        val plan = planSuccess.plan
        // Idle is posted once validation passes, before member lookup and saving, so observers see
        // the earlier state cleared before network work starts.
        processor.purchaseStateBus.post(PurchaseState.Idle)
        val member = getMember(accountInfo)
        val productSkus = transaction.skus
        val tokenString = transaction.purchaseToken
        val signature = transaction.purchaseSignature
        val jsonString = transaction.originalJson
        val serializePurchase = processor.serializePurchase(transaction)
        // The record is keyed by member id and written before verification, so every failure below
        // leaves it stored; only the Success branch clears it.
        processor.storage.saveInProgress(serializePurchase, member.id.toString())
        // A zero price or an empty currency code exits before any server call, and the saved
        // record is kept. For example, priceMicros 0 exits even with a non-empty currency code.
        if (product.priceMicros == 0L || product.currencyCode.isEmpty()) {
            processor.purchaseStateBus.post(PurchaseInProgress(listOf(transaction)))
            return processor.purchaseStateBus.value
        }
        try {
            processor.logger.info("Submitting productSkus: ${productSkus.joinToString()}, purchaseToken: $tokenString")
            val apiAttempt = PurchaseVerificationFunction(
                processor,
                member,
                plan,
                jsonString,
                signature
            )
            // The verification runs through ParcelHelpers.retryWithDefaults at LONG priority, and
            // only its returned Failure or Success is examined.
            when (val response = ParcelHelpers.retryWithDefaults(RequestPriority.LONG, apiAttempt)) {
                is Failure -> {
                    val throwable = response.throwable
                    processor.logger.error("Failed to ingest purchase data on the API.", throwable)
                    // The member id and serialized purchase are attached so the reported failure
                    // can be matched to this transaction.
                    processor.errorReporter.recordError(
                        throwable,
                        mapOf(
                            "member_id" to member.id.toString(),
                            "purchase_json" to processor.serializePurchase(transaction)
                        ),
                        "GoogleTransactionProcessorImpl.processTransactionAsync - apiService.purchaseSubscriptionGooglePlay"
                    )
                    processor.purchaseStateBus.post(PurchaseInProgress(listOf(transaction)))
                    return processor.purchaseStateBus.value
                }

                is Success -> {
                    val paymentDto = response.value
                    val payment = paymentDto.toPayment()
                    // Storage is cleared as soon as the server returns a payment, before polling,
                    // so a polling failure does not keep the saved purchase.
                    processor.storage.clear()
                    when (val result2 = processor.pollPaymentStatus(payment, member)) {
                        is Failure -> {
                            val throwable = result2.throwable
                            processor.logger.error("Error checking payment status with API", throwable)
                            processor.errorReporter.recordError(
                                throwable,
                                mapOf(
                                    "member_id" to member.id.toString(),
                                    "purchase_json" to processor.serializePurchase(transaction)
                                ),
                                "GoogleTransactionProcessorImpl.processTransactionAsync - trySubmitPurchase apiService.getMemberPayment"
                            )
                            processor.purchaseStateBus.post(PurchaseInProgress(listOf(transaction)))
                            processor.generalAnalytics.logEvent("Payment_Failed", emptyMap<String, Any>())
                            return processor.purchaseStateBus.value
                        }

                        is Success -> {
                            // Only Completed leads to acknowledgement. Any other status logs
                            // Payment_Failed, yet premium access is still refreshed in both cases.
                            if (result2.value.status == PaymentStatus.Completed) {
                                processor.acknowledgePurchase(product, transaction, member)
                            } else {
                                processor.generalAnalytics.logEvent("Payment_Failed", emptyMap<String, Any>())
                            }
                            processor.refreshPremiumAccessUseCase.invoke()
                            // The cached quality settings are NetworkQualityRepository's, which is not in
                            // the build yet: their reset joins here with it.
                            return processor.purchaseStateBus.value
                        }
                    }
                }
            }
        } finally {
            // This runs on every exit from the try, including thrown exceptions and the three
            // returns inside it, but not on the two early returns above it.
            processor.renewalJob = null
        }
    }
}
