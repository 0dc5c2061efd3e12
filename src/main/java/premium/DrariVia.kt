package premium

import kotlinx.coroutines.flow.MutableStateFlow

/** A premium pass offer: its length, its trial days and its discount. */
data class DrariVia(val durationDays: Int, val trialPeriodDays: Int, val discountPercent: Int)

/** The pass offer currently made to the member (null: none), which the upsell banners show. */
class DrariViaOffers {
  val drariViaState = MutableStateFlow<DrariVia?>(null)
}
