/*
 * Holds the premium screen's state. loadPremiumState gathers access, product info, the banner, the
 * pass event and the member's subscription, then publishes a single PremiumProductsInfo through
 * state. The lateinit use cases must be injected before loadPremiumState, renewalDate or the
 * launched actions run, or reading them throws. onNavigationReady runs the page-visit action or
 * loads the state, then may start a purchase. purchase, manageSubscription and logout each launch
 * their work on viewModelScope.
 */
package premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.access.RefreshPremiumAccessUseCase
import app.auth.member
import app.auth.passEvent
import app.banner.OnBannerUpdateUseCase
import app.billing2.BannerRepository
import app.billing2.BannerState
import app.billing2.ExpiredPass
import app.billing2.NotAllowed
import app.billing2.PaymentStatus
import app.billing2.PremiumSubscription
import app.billing2.ProductData
import app.billing2.ProductDataRepository
import app.billing2.Subscription
import app.billing2.SubscriptionStatus
import app.catalog.GetProductDataListUseCase
import app.config.PackageName
import app.logfile.TaggedLogger
import app.debug.CheckoutEventUseCase
import app.search.SearchState
import app.debug.SendInitiatedCheckoutAnalyticsUseCase
import app.domain.UseCaseHolder
import app.main2.AuthStateUseCase
import app.main2.AuthenticatedViewModel
import app.main2.UIConfig
import app.product.Product
import app.productinfo.ProductInfoRepository
import app.renewal.GetRenewalDateUseCase
import app.result.PurchaseStateStream
import app.usecase.GetNetworkNameUseCase
import app.usecase.GetPromotedProductDataUseCase
import app.usecase.PremiumStatusUseCase
import java.util.Locale
import activity.PurchaseDestination
import androidx.lifecycle.viewModelScope
import app.bootstrap.AuthContext
import app.bootstrap.MemberSsoSource
import app.main2.AppStore
import app.usecase.GetSsoUrlUseCase
import app.usecase.TapAnalyticsUseCase
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

class PremiumViewModel : AuthenticatedViewModel() {

    private val logTag = "PremiumViewModel"

    val openPremiumEventName: String
        get() = OPEN_PREMIUM_EVENT

    /**
     * Cached after the first load: loadPremiumState fetches the promoted product and the list only
     * while this is null. If the promoted lookup returns null, every later load fetches both
     * again.
     */
    var productData: ProductData? = null
        private set
    var productDataList: List<ProductData> = emptyList()
        private set

    fun getAnalyticsName() = OVERVIEW_SCREEN_NAME
    override val analyticsSection: String? get() = getAnalyticsName()
    val viewModelName: String get() = logTag
    /**
     * Toolbar, title, search and main navigation; no back button, header, player or ads.
     */
    override val uiConfig = UIConfig(true, true, false, true, false, true, false, false)

    lateinit var getPromotedProductDataUseCase: GetPromotedProductDataUseCase
    lateinit var getProductDataListUseCase: GetProductDataListUseCase
    lateinit var product: Product
    lateinit var sendInitiatedCheckoutAnalyticsUseCase: SendInitiatedCheckoutAnalyticsUseCase
    lateinit var checkoutEventUseCase: CheckoutEventUseCase
    lateinit var onBannerUpdateUseCase: OnBannerUpdateUseCase
    lateinit var getRenewalDateUseCase: GetRenewalDateUseCase
    lateinit var refreshPremiumAccessUseCase: RefreshPremiumAccessUseCase
    lateinit var getNetworkNameUseCase: GetNetworkNameUseCase
    lateinit var getProductInfoUseCase: UseCaseHolder
    lateinit var packageName: PackageName
    lateinit var searchState: SearchState
    lateinit var premiumStatusUseCase: PremiumStatusUseCase
    lateinit var authStateUseCase: AuthStateUseCase
    lateinit var purchaseStateStream: PurchaseStateStream

    /**
     * Set through value, which LiveData requires on the main thread; work launched on
     * viewModelScope meets that.
     */
    internal val mutableState = MutableLiveData<PremiumProductsInfo>()
    val state: LiveData<PremiumProductsInfo> get() = mutableState

    internal suspend fun loadPremiumState() {
        // These steps run in sequence, so a throw from any of them ends the load and leaves state
        // as it was.
        refreshPremiumAccessUseCase.accessRepository.refreshPremiumAccess()
        val productInfo = (getProductInfoUseCase.repository as ProductInfoRepository).getProductInfo()
        // Throws if the banner holder has no value or a value that is not a BannerState.
        val banner = (onBannerUpdateUseCase.repository as BannerRepository).bannerState.value as BannerState
        // Null when signed out. That makes premiumState NEVER_BEEN_PREMIUM and every
        // subscription-derived value below false or null.
        val drariViaEvent = getAuthContext()?.currentPassEvent
        // True only for a NotAllowed event whose drariVia is an ExpiredPass; it becomes
        // hasDrariViaExpired.
        val isLaunchedFromInterstitial = drariViaEvent is NotAllowed
                && drariViaEvent.drariVia is ExpiredPass
        // Null unless the member's pass event is a PremiumSubscription.
        val subscription: Subscription? = getAuthContext()?.let { authContext ->
            (authContext.passEvent() as? PremiumSubscription)?.subscription
        }
        val isMobileOnlyPlan =
            subscription?.plan?.mobileOnly == true
        val expiredSubscription = if (isMobileOnlyPlan) {
            // Mobile-only plans look for a completed payment that expired less than a day ago
            subscription?.let { subscription ->
                subscription.payments?.filter {
                    it.status == PaymentStatus.Completed
                }?.filter {
                    // Keeps payments whose expiry plus one day is still ahead: one that expired
                    // yesterday at 10:00 passes until 10:00 today. Payments not yet expired also
                    // pass, and those with no expiry are dropped.
                    it.expiresOn?.plusDays(1)?.isAfterNow == true
                }?.find {
                    // Takes the first such payment that has a payment type. When there is none,
                    // the details, payment type and network below are null and both payment flags
                    // are false.
                    it.paymentType != null
                }
            }
        } else {
            null
        }
        val expiredSubscriptionDetails = expiredSubscription?.transactionDetails
        // Lowercased with Locale.ROOT, so "Google-Play" still matches below on any device locale.
        val paymentType = expiredSubscription?.paymentType?.value?.lowercase(Locale.ROOT)
        val isGooglePayment = paymentType == "google-play"
        val isIosPayment = paymentType == "itunes"
        // False whenever no expired payment was found, unless packageName.value is itself null.
        val isPurchasedFromApp = expiredSubscriptionDetails?.packageName == packageName.value
        // Maps the purchasing app's package to a display network name; any package not listed
        // gives null.
        val network = expiredSubscriptionDetails?.packageName?.let { detailsPackageName ->
            // Reading the use case throws if it was never injected
            getNetworkNameUseCase
            when (detailsPackageName) {
                "com.obrezo.di" ->
                    "network-one.example"
                "com.obrezo.jr" ->
                    "network-two.example"
                "com.obrezo.rr" ->
                    "network-three.example"
                "com.obrezo.zr" ->
                    "Network Four"
                "com.obrezo.cr" ->
                    "network-five.example"
                "com.obrezo.sky" ->
                    "Network Six"
                else -> null
            }
        }
        // Order matters: an active subscription wins. NotAllowed counts as expired only when it
        // carries an expiredSubscription; anything else is never-been-premium.
        val premiumState = when {
            drariViaEvent is PremiumSubscription -> PremiumState.ACTIVE_PREMIUM
            drariViaEvent is NotAllowed
                    && drariViaEvent.expiredSubscription != null ->
                PremiumState.EXPIRED_PREMIUM
            else -> PremiumState.NEVER_BEEN_PREMIUM
        }
        if (productData == null) {
            productData = getPromotedProductDataUseCase.getPromotedProductData()
            productDataList = (getProductDataListUseCase.repository as ProductDataRepository).getProductDataList()
        }
        // Copied to a local because the property is a var, so smart casts on it are not allowed.
        // With no promoted product, the price falls back to Empty and promotedProductInfo is null.
        val currentProductData = productData

        // Prepare PricePresentation
        val monthlyPrice = currentProductData?.monthlyPriceMicros()?.let {
            MonthlyPrice(it)
        } ?: PricePresentation.Empty

        // Prepare ButtonPresentation
        val button = ButtonPresentation.Default

        // renewalDate is computed from the auth context at this point on each load, not cached.
        mutableState.value = PremiumProductsInfo(
            premiumState = premiumState,
            activeSubscription = subscription,
            renewalDate = renewalDate,
            productInfo = productInfo,
            bannerType = banner.offer,
            hasDrariViaExpired = isLaunchedFromInterstitial,
            promotedProductInfo = currentProductData?.let {
                ProductDisplayInfo(
                    productData = it,
                    pricePresentation = monthlyPrice,
                    buttonPresentation = button
                )
            },
            subscriptionOriginNetworkName = network,
            wasPurchasedFromThisApp = isPurchasedFromApp,
            isMobileSubscription = isMobileOnlyPlan,
            isGooglePlaySubscription = isGooglePayment,
            isITunesSubscription = isIosPayment
        )
    }

    /**
     * Among active subscriptions that include the premium service key, takes the one with the
     * latest expiry. Subscriptions with no expiry sort last under descending order. The result is
     * formatted as weekday, month name, day and year, or is null when signed out or nothing
     * qualifies.
     */
    val renewalDate: String?
        get() {
            return getAuthContext()?.let { authContext ->
                // Reading the use case throws if it was never injected
                getRenewalDateUseCase
                // A null subscriptions list makes the whole result null.
                authContext.member().subscriptions?.mapNotNull {
                    if (it.status == SubscriptionStatus.Active) {
                        it.takeIf { subscription ->
                            subscription.services.any { it.key == "radiotunes-premium" }
                        }
                    } else {
                        null
                    }
                }
            }?.sortedWith(compareByDescending { it.expiresOn })?.firstOrNull()?.let { subscription ->
                subscription.expiresOn?.toString(dateTimePattern)
            }
        }

    lateinit var appStore: AppStore
    lateinit var getPremiumSsoUrlUseCase: GetSsoUrlUseCase
    lateinit var getManageSubscriptionSsoUrlUseCase: GetSsoUrlUseCase
    lateinit var sendManageSubscriptionTapAnalyticsUseCase: TapAnalyticsUseCase
    lateinit var sendPremiumPageVisitAnalyticsUseCase: TapAnalyticsUseCase
    lateinit var getPendingProductUseCase: app.usecase.GetPendingProductUseCase

    /** The sku a purchase was asked for (the `iap-buy` deep link), once the screen is ready. */
    val requestPurchase = MutableLiveData<String?>()

    /**
     * Renames the getter on the JVM, since a plain getter would share the signature
     * getAuthContext() with the function below.
     */
    @get:JvmName("currentAuthContext")
    val authContext: AuthContext? get() = getAuthContext()

    fun getAuthContext(): AuthContext? = getUserContextOrNull()

    fun getMemberSsoSource(): MemberSsoSource = requireUserContext()

    /** Opens the screen once the user context is known; [onReady] then runs for a signed-in member. */
    fun bindNavigation(navigation: PurchaseDestination, onReady: () -> Unit) = navigateWhenUserContextConfirmed(navigation) { onReady() }

    /**
     * Records the visit and loads the premium state (or sends a purchase the server has not taken
     * yet to processing), then starts the purchase the screen was opened for, if any.
     */
    fun onNavigationReady(navigation: PurchaseDestination, sku: String? = null, startPurchase: Boolean = false) {
        viewModelScope.launch {
            // loadPremiumState runs here only when there is no auth context or the visit action
            // yields null.
            getAuthContext()?.let { premiumPageVisitAction(it, navigation) } ?: loadPremiumState()
            // Only while still on this screen (a pending purchase may have gone to processing).
            if ((startPurchase || sku != null) && navigation.navController.currentDestination?.id == navigation.destinationId) {
                // Makes sure a state exists before purchasing, since the visit path may not have
                // loaded one.
                if (state.value == null) loadPremiumState()
                purchaseProductAction(sku)
                // Set after purchaseProductAction returns; with startPurchase and no sku this
                // posts null.
                requestPurchase.value = sku
            }
        }
    }

    fun purchase(sku: String? = null) = viewModelScope.launch { purchaseProductAction(sku) }

    fun manageSubscription() = viewModelScope.launch { manageSubscriptionAction() }

    /** Signs the member out; the user context turns to no session. */
    fun logout() = viewModelScope.launch { authStateUseCase.logOut() }

    companion object {
        private val OPEN_PREMIUM_EVENT = "Open_Premium_Screen"
        private val OVERVIEW_SCREEN_NAME = "Overview"
        /**
         * A Joda formatter shared by every instance; it is immutable.
         */
        private val dateTimePattern = DateTimeFormat.forPattern("EEEE, MMMM d, yyyy")
    }
}
