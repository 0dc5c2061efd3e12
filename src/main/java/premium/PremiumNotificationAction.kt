package premium

import app.nav.NavigationAction
import activity.PremiumPurchaseDestination
import app.model.state.Failure
import app.model.state.Success
import app.router.PremiumNavigation

/**
 * The view model's navigation must be a PremiumNavigation, or every branch throws on the cast.
 */
internal class PremiumNotificationAction(
    val viewModel: PaymentFailedViewModel
) {
    /**
     * A failed check falls back to the purchase screen, the same as a disabled setting. Only an
     * enabled setting takes the other route.
     */
    suspend operator fun invoke() {
        viewModel.premiumOnlyNotificationEnabledUseCase.isEnabled().apply {
            when (this) {
                is Failure -> {
                    val navigation = viewModel.navigation as PremiumNavigation
                    navigation.navigate(navigation.controller, PremiumPurchaseDestination())
                }
                is Success -> {
                    // A Success value that isn't a Boolean throws here.
                    if (value as Boolean) {
                        val navigation = viewModel.navigation as PremiumNavigation
                        navigation.navigate(navigation.controller, NavigationAction(2131361932))
                    } else {
                        val navigation = viewModel.navigation as PremiumNavigation
                        navigation.navigate(navigation.controller, PremiumPurchaseDestination())
                    }
                }
            }
        }
    }
}
