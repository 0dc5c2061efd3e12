/*
 * Works out a discount offer from loaded product data and publishes two states through state
 * flows: the offer, and whether the banner is hidden, closed or opened. refreshBanner must run
 * before updateBanner has an offer to work from. updateBanner records a hide time and then
 * recomputes only the display state from the last offer.
 */
package app.billing2

import app.bootstrap.UserContextManager
import app.model.state.ScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime
import kotlin.math.round

class DiscountBannerPresenter(
    val userContextManager: UserContextManager,
    private val productDataExtractor: ProductResolver,
    private val discountCalculator: DiscountCalculator,
    private val bannerConcealer: BannerVisibility,
    coroutineScope: ScopeHolder
) {
    val coroutineScope: CoroutineScope = coroutineScope
    private var job: Job? = null

    /**
     * The last computed offer, which stays null until refreshBanner first runs.
     */
    private val _bannerFlow = MutableStateFlow<PassOffer?>(null)
    val bannerFlow = _bannerFlow

    /**
     * Display state derived from the offer, which stays null while no offer exists.
     */
    private val _discountFlow = MutableStateFlow<SectionRenderer?>(null)
    val discountFlow = _discountFlow

    suspend fun refreshBanner(forceRefresh: Boolean) {
        val offer = computeDiscount(forceRefresh)
        _bannerFlow.value = offer
        _discountFlow.value = shouldShowBanner(offer)
    }

    suspend fun updateBanner() {
        bannerConcealer.repository.hideBanner(DateTime.now())
        // If no offer has been computed yet, the display state is set to null instead of being
        // recomputed.
        _discountFlow.value = _bannerFlow.value?.let { shouldShowBanner(it) }
    }

    /**
     * When forRecreate is true this returns NoOffer without loading any products, and
     * shouldShowBanner then maps that to BannerHidden.
     */
    private suspend fun computeDiscount(forRecreate: Boolean): PassOffer =
        if (forRecreate) NoOffer
        else {
            val productDataList = productDataExtractor.loadProductDataList()
            // A discount from the first trial product takes precedence over comparing plan prices.
            val productData = productDataList.find { it.product.trial == true }

            val discountPercent = productData?.googleProduct?.let(discountCalculator::discountPercent)

            if (discountPercent != null) ProductDiscount(discountPercent)
            else {
                // Monthly share of the yearly plan compared with the monthly plan
                val priceA = productDataList
                    .find { it.product.termUnit == TermUnit.Year }
                    ?.googleProduct
                    ?.priceMicros
                    ?.div(12f)
                val priceB = productDataList
                    .find { it.product.termUnit == TermUnit.Month }
                    ?.googleProduct
                    ?.priceMicros

                if (priceA != null && priceB != null && priceA < priceB) {
                    // Worked example: a yearly price of 120,000,000 micros gives 10,000,000 per
                    // month, and against a monthly price of 12,000,000 the saving is 2,000,000 /
                    // 12,000,000 * 100 = 16.67, which rounds to 17.
                    val offer = round((priceB - priceA).div(priceB) * 100).toInt()
                    // A saving below 0.5% rounds to 0 and falls through to NoDiscount.
                    if (offer > 0) DiscountState(offer)
                    else NoDiscount
                } else NoDiscount
            }
        }

    /**
     * NoOffer always maps to BannerHidden. Any other offer shows as closed while bannerConcealer
     * reports the banner as active, and as opened otherwise.
     */
    private suspend fun shouldShowBanner(bannerType: PassOffer): SectionRenderer =
        if (bannerType == NoOffer) BannerHidden
        else if (bannerConcealer.isBannerActive()) ClosedState.INSTANCE
        else BannerOpened(bannerType)
}
