package app.billing2

import kotlinx.coroutines.flow.MutableStateFlow

/** The offer the premium banner shows; no offer until the discount banner presenter works one out. */
class BannerRepository {
    val bannerState = MutableStateFlow(BannerState(NoOffer))
}

/** What a premium banner shows. */
data class BannerState(val offer: PassOffer)
