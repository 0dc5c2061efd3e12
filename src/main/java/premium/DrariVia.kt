package premium

import app.billing2.BannerRepository
import app.billing2.DiscountState
import app.billing2.ProductDiscount
import app.billing2.TrialState
import kotlinx.coroutines.flow.map

/** A premium pass offer: its length, its trial days and its discount. */
data class DrariVia(val durationDays: Int, val trialPeriodDays: Int, val discountPercent: Int)

/**
 * The pass offer currently made to the member (null: none), which the upsell banners show: the
 * discount banner presenter's offer (app.billing2.BannerRepository; none for a premium member).
 */
class DrariViaOffers(repository: BannerRepository) {
  val drariViaState = repository.bannerState.map {
    when (val offer = it.offer) {
      is TrialState -> DrariVia(0, offer.trialPeriodDays, 0)
      is DiscountState -> DrariVia(0, 0, offer.discountPercent)
      is ProductDiscount -> DrariVia(0, 0, offer.discountPercent)
      else -> null
    }
  }
}
