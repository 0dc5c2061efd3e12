package app.player

import banner.ClosableBannerRepository

/** Closes the upsell banner. */
class CloseBannerUseCase(val repository: ClosableBannerRepository)
