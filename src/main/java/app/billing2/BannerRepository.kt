package app.billing2

import app.bootstrap.toAuthContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The offer the premium banner shows: worked out again by the discount banner presenter for each
 * new user context (as BannerStoreCollector does); no offer until then, and none for a premium member.
 */
class BannerRepository(val presenter: DiscountBannerPresenter) {
    val bannerState = MutableStateFlow(BannerState(NoOffer))

    init {
        presenter.coroutineScope.launch {
            presenter.userContextManager.flow.collect {
                presenter.refreshBanner(it.toAuthContext()?.premiumAccess is PremiumSubscription)
                bannerState.value = BannerState(presenter.bannerFlow.value ?: NoOffer)
            }
        }
    }
}

/** What a premium banner shows. */
data class BannerState(val offer: PassOffer)
