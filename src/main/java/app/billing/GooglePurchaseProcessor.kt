/*
 * Handles a Google Play purchase for the signed-in member. It matches the bought product to a
 * plan, acknowledges the purchase and polls the backend until the payment leaves the processing
 * state. It also retries a purchase kept as JSON in key-value storage, and re-submits an active
 * subscription that the API doesn't treat as premium. The actual processing runs in a
 * ProcessTransactionContinuation started through startProcessing, which caches one Deferred in
 * renewalJob. acknowledgePurchase records the member in lastRenewalMemberId, and
 * processSubscriptionRenewal checks it. Progress is published on purchaseStateBus.
 */
package app.billing

import app.analytics.AppsFlyerAnalytics
import app.analytics.CrashlyticsTracker
import app.analytics.EventLogger
import api.ApiService
import app.bootstrap.AuthContext
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import app.model.state.EmptyCoroutineScope as AppCoroutineScope
import app.model.state.Failure
import app.model.state.ObservableState
import app.model.state.Result as Outcome
import app.model.state.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import app.logfile.TaggedLogger
import mapping.currentMember
import mapping.toPayment
import app.member.Member
import app.network.RequestPriority
import app.access.RefreshPremiumAccessUseCase
import purchase.PurchaseInProgress
import purchase.PurchaseNotForMember
import purchase.PurchaseProcessing
import purchase.PurchaseState as PurchaseResult
import purchases.PurchaseStorage
import purchase.RenewalAlreadyAttempted
import app.parcel.retryWithDefaults
import app.billing2.GooglePlayProduct
import app.billing2.Payment
import app.billing2.PaymentStatus
import app.billing2.Purchase2
import app.playercontext.MoshiHolder
import app.plans.MobilePlan
import app.result.PurchaseStateStream
import app.billing2.SubscriptionService
import app.billing2.TermUnit
import tracking.params
import kotlin.time.Duration.Companion.seconds

/**
 * The injected scope is kept as a plain CoroutineScope, and every processing job is started in it.
 */
class GooglePurchaseProcessor(
    internal val refreshPremiumAccessUseCase: RefreshPremiumAccessUseCase,
    internal val productsManager: SubscriptionService,
    private val purchaseAcknowledgeHelper: BillingRepository,
    internal val storage: PurchaseStorage,
    internal val apiService: ApiService,
    private val marketingAnalytics: AppsFlyerAnalytics,
    private val crashAnalytics: CrashlyticsTracker,
    internal val generalAnalytics: EventLogger,
    internal val purchaseStateBus: PurchaseStateStream,
    private val purchaseJsonConverter: MoshiHolder,
    coroutineScope: AppCoroutineScope
) {
    private val coroutineScope: CoroutineScope = coroutineScope
    internal val logger = TaggedLogger("GoogleTransactionProcessorImpl")

    /** Reports processing failures (with their member and purchase) to the crash analytics. */
    internal val errorReporter get() = crashAnalytics
    /**
     * Null until acknowledgePurchase runs; acknowledging with a null member resets it to null.
     */
    private var lastRenewalMemberId: Long? = null
    /**
     * Once set, this one job is handed back by every later startProcessing call.
     */
    internal var renewalJob: Deferred<Any?>? = null

    /** Whether the store product could be matched to the plan being bought. */
    sealed class ProductValidationResult {
        object Invalid : ProductValidationResult()
        data class Success(val product: GooglePlayProduct, val plan: MobilePlan) : ProductValidationResult()
    }

    /**
     * Returns Invalid when no plan is stored for this device, or when no product can be found;
     * otherwise it returns Success. If product is null, it falls back to the first entry of
     * products whose sku appears in the transaction's skus.
     */
    suspend fun resolvePurchase(
        transaction: Purchase2,
        product: GooglePlayProduct?,
        products: List<GooglePlayProduct>?
    ): Any {
        val plan = productsManager.mobilePlanRepository.fetchMobilePlan(deviceId = productsManager.deviceId.id)
        if (plan == null) {
            logger.debug("Cannot process purchase, we don't know what plan we are buying")
            return ProductValidationResult.Invalid
        }

        val productOrNull = product ?: run {
            logger.fatal("productBought is null - see if we can find it now")
            products?.firstOrNull { transaction.skus.contains(it.sku) }
        }
        if (productOrNull == null) {
            logger.debug("Still couldn't find productBought - bailing")
            return ProductValidationResult.Invalid
        }

        return ProductValidationResult.Success(productOrNull, plan)
    }

    /**
     * Storage is updated and PurchaseProcessing is published before the billing call, so observers
     * see the purchase as in progress even if acknowledging fails. An AcknowledgeError is only
     * logged, not thrown or returned.
     */
    suspend fun acknowledgePurchase(product: GooglePlayProduct, transaction: Purchase2, member: Member?): Unit {
        storage.removeStalePurchase()
        storage.keyValueStore.putString("PendingPurchaseStorage_RECENT_PURCHASE_DESCRIPTION", product.description)
        purchaseStateBus.setValue(PurchaseProcessing)
        trackPremiumPurchase(product)
        lastRenewalMemberId = member?.id

        when (val response = purchaseAcknowledgeHelper.launchBillingFlow(transaction)) {
            is AcknowledgeError -> logger.debug("AcknowledgePurchase for ${transaction.skus.joinToString()} failed with response code ${response.responseCode}")
            else -> {}
        }
        return
    }

    /**
     * The JSON uses the same Moshi adapter type that retryPendingPurchase uses to read a pending
     * purchase back.
     */
    fun serializePurchase(transaction: Purchase2): String {
        val adapter = purchaseJsonConverter.moshi.adapter(Purchase2::class.java)
        return adapter.toJson(transaction)
    }

    /**
     * Fetches the payment up to 30 times. A Failure from any request ends polling at once with
     * that throwable, and any status other than Processing is returned straight away.
     */
    suspend fun pollPaymentStatus(initialPayment: Payment, member: Member): Outcome<Payment> {
        var paymentResult = initialPayment
        var attemptsLeft = 30

        while (attemptsLeft > 0) {
            val result = retryWithDefaults(RequestPriority.LONG) {
                // A null apiKey is sent as an empty string.
                apiService.getPremiumPayment(member.apiKey.orEmpty(), member.id.toString(), initialPayment.id.toString())
            }

            paymentResult = when (result) {
                is Failure -> return Failure(result.throwable)
                is Success -> toPayment(result.value)
            }

            logger.info("Payment status: ${paymentResult.status}")
            if (paymentResult.status != PaymentStatus.Processing) return Success(paymentResult)

            attemptsLeft--
            // The first six retries wait shorter than the later ones
            val retryNumber = 30 - attemptsLeft
            // After the first fetch attemptsLeft is 29, so retryNumber is 1 and the wait is 5
            // seconds. Retries 1 to 6 wait 5 seconds and retries 7 to 30 wait 10 seconds, which
            // gives at most 6×5 + 24×10 = 270 seconds of waiting.
            val waitTime = if (retryNumber > 6) 10.seconds else 5.seconds
            delay(waitTime.inWholeMilliseconds)
        }

        logger.warn("Payment status: ${initialPayment.status}")
        logger.debug("trySubmitPurchase: Took too long to validate payment, returning")
        // When the attempts run out, this still returns Success with the last fetched payment,
        // whose status is Processing, so callers must check the status themselves.
        return Success(paymentResult)
    }

    /**
     * Each early exit publishes a state on purchaseStateBus and returns the bus's current value.
     * Only a full run returns the processing result.
     */
    suspend fun processSubscriptionRenewal(
        authContext: AuthContext,
        purchases: List<Purchase2>?,
        products: List<GooglePlayProduct>?
    ): Any? {
        val member = currentMember(authContext)
        // If several purchases carry this member's id, the last one in the list is used.
        val transaction = purchases?.lastOrNull { it.developerPayloadId == member.id }

        if (transaction == null) {
            logger.fatal("Found an active subscription, but it's not for this member, ignoring")
            purchaseStateBus.setValue(PurchaseNotForMember)
            return purchaseStateBus.value
        }

        val renewalId = lastRenewalMemberId
        // Blocks a renewal for a member whose purchase was already acknowledged while this
        // processor is alive.
        if (renewalId != null && renewalId == member.id) {
            logger.fatal("Already tried to renew subscription for this member since startup, aborting.")
            purchaseStateBus.setValue(RenewalAlreadyAttempted)
            return purchaseStateBus.value
        }

        logger.warn("Found that we have an active subscription, but are not premium according to API. Sending subscription purchase data to API.")
        val product = products?.firstOrNull { transaction.skus.contains(it.sku) }
        if (product == null) {
            logger.debug("ProcessSubscriptionRenewal: Renewal product id is not recognized. Skus: ${transaction.skus.joinToString()}")
            // The whole purchase list is published, so observers can still act on the unrecognised
            // purchase.
            purchaseStateBus.setValue(PurchaseInProgress(purchases))
            return purchaseStateBus.value
        }

        val result = startProcessing(
            authContext = authContext,
            transaction = transaction,
            product = product,
            products = products
        ).await() as PurchaseResult

        // priceMicros is in millionths of the currency unit; for example, 4990000 becomes 4.99.
        val price = product.priceMicros / 1000000f
        val eventValues = mapOf(
            AFInAppEventParameterName.REVENUE to price,
            AFInAppEventParameterName.CONTENT_TYPE to "${product.type} renewal",
            AFInAppEventParameterName.CONTENT_ID to transaction.skus.joinToString(),
            AFInAppEventParameterName.CURRENCY to product.currencyCode
        )
        // The revenue event is logged whatever result processing produced.
        AppsFlyerLib.getInstance().logEvent(marketingAnalytics.context, AFInAppEventType.PURCHASE, eventValues)

        return result
    }

    /**
     * A missing member id or missing JSON clears the stored purchase. A purchase stored for a
     * different member is kept for a later login. JSON that parses to null returns without
     * clearing anything.
     */
    suspend fun retryPendingPurchase(authContext: AuthContext, products: List<GooglePlayProduct>?) {
        logger.info("Checking for any pending transactions...")

        val storedMemberId = storage.keyValueStore.getString("PendingPurchaseStorage_PENDING_PURCHASE_MEMBER_ID")
        if (storedMemberId == null) {
            logger.info("Don't have a member id stored for the pending transaction, removing it")
            storage.clearPendingPurchase()
            return
        }

        if (storedMemberId != currentMember(authContext).id.toString()) {
            logger.info("Stored transaction is not for currently logged in member, no retrying with it right now.")
            return
        }

        val json = storage.keyValueStore.getString("PendingPurchaseStorage_PENDING_PURCHASE")
        if (json == null) {
            storage.clearPendingPurchase()
            return
        }

        val pendingPurchase = purchaseJsonConverter.moshi.adapter(Purchase2::class.java).fromJson(json)
        if (pendingPurchase == null) return

        // pendingProduct may be null. The full products list is passed along, so the processing
        // job can still look up the product itself.
        val pendingProduct = products?.firstOrNull { pendingPurchase.skus.contains(it.sku) }
        logger.info("Found a pending transaction, attempting to process it.")

        startProcessing(
            authContext = authContext,
            transaction = pendingPurchase,
            product = pendingProduct,
            products = products
        ).await()
    }

    /**
     * The product is looked up by sku among fetchPurchaseTokens results. A null product, a missing
     * match or any term unit other than Month is logged as "Annual".
     */
    suspend fun trackPremiumPurchase(product: GooglePlayProduct?) {
        val products = productsManager.fetchPurchaseTokens()
        val product1 = products.firstOrNull { product?.sku == it.sku }

        val termUnit = product1?.termUnit
        val plan = if (termUnit == TermUnit.Month) "Monthly" else "Annual"

        val attrs = params("Plan", plan)
        generalAnalytics.logEvent("Premium_Purchased", attrs)
    }

    // Reuses the processing job once it has been started
    fun startProcessing(
        authContext: AuthContext,
        transaction: Purchase2,
        product: GooglePlayProduct?,
        products: List<GooglePlayProduct>?
    ): Deferred<Any?> {
        // The arguments of later calls are ignored once a job exists.
        val existing = renewalJob
        if (existing != null) return existing

        // The job runs in the processor's scope rather than the caller's, so it doesn't belong to
        // the coroutine that awaits it.
        val task = coroutineScope.async {
            ProcessTransactionContinuation(this@GooglePurchaseProcessor, transaction, product, products, authContext).invoke()
        }

        // startProcessing doesn't suspend, so nothing else runs in this coroutine between the null
        // check and this assignment.
        renewalJob = task
        return task
    }
}
