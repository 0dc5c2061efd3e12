package banner

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the closable upsell banner is still shown: true until the member closes it. */
class ClosableBannerRepository {
    val bannerState = MutableStateFlow<Boolean?>(true)

    suspend fun closeBanner() {
        bannerState.value = false
    }
}

/** Follows whether the closable banner is shown. */
class OnClosableBannerUpdateUseCase(val repository: ClosableBannerRepository)
