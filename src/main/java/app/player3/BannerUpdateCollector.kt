package app.player3

import app.billing2.DiscountBannerPresenter

/**
 * Collector that subscribes to the banner update stream.
 */
class BannerUpdateCollector(private val viewModel: ExpandedPlayerViewModel) {
    suspend operator fun invoke() {
        val useCase = viewModel.onBannerUpdateUseCase
        // The cast throws ClassCastException unless the use case target is a
        // DiscountBannerPresenter.
        val upstream = (useCase.target as DiscountBannerPresenter).bannerFlow
        // StateCollector's offer branch (kind 5); its other branches belong to another version.
        upstream.collect { viewModel.bannerState.value = it }
    }
}
