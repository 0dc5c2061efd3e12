/*
 * Chooses the next screen from the premium-only notification setting. An enabled result navigates
 * to one destination id. A disabled result or a failed lookup both navigate to the other id.
 */
package premium

import activity.PremiumPurchaseDestination as PremiumNavigation
import app.model.state.Failure
import app.model.state.Success

internal class PremiumNotificationAction(
    val viewModel: PaymentFailedViewModel
) {
    suspend operator fun invoke() {
        viewModel.premiumOnlyNotificationEnabledUseCase.isEnabled().apply {
            when (this) {
                is Failure -> {
                    val navigation = viewModel.navigation as PremiumNavigation
                    navigation.navigate(navigation.navController, 2131361931)
                }
                is Success -> {
                    // The success value must be a Boolean, or this cast throws.
                    if (value as Boolean) {
                        val navigation = viewModel.navigation as PremiumNavigation
                        navigation.navigate(navigation.navController, 2131361932)
                    } else {
                        val navigation = viewModel.navigation as PremiumNavigation
                        navigation.navigate(navigation.navController, 2131361931)
                    }
                }
            }
        }
    }
}
