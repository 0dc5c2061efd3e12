package banner

import app.billing2.BannerOpened
import app.billing2.DiscountBannerPresenter
import kotlinx.coroutines.flow.map

/**
 * Whether the closable upsell banner is shown: the discount banner presenter's banner state; closed,
 * it stays hidden for the reminder interval (app.offers.OfferStorage).
 */
class ClosableBannerRepository(private val presenter: DiscountBannerPresenter) {
    val bannerState = presenter.discountFlow.map { it is BannerOpened }

    suspend fun closeBanner() = presenter.updateBanner()
}

/** Follows whether the closable banner is shown. */
class OnClosableBannerUpdateUseCase(val repository: ClosableBannerRepository)
