/*
 * Activates the DrariVia pass for the signed-in user. With no auth context it does nothing;
 * otherwise it shows Loading and calls the activator, then goes back on success or shows Error on
 * failure.
 */
package premium

import app.bootstrap.DrariViaActivator
import app.extensions.goBack
import app.nav.ScreenHost
import app.model.state.Failure
import app.model.state.Success

class ActivateDrariViaAction(
    val viewModel: SubscriptionStateViewModel
) {
    suspend operator fun invoke() {
        val authContext = viewModel.getAuthContext() ?: return
        viewModel.liveState.value = SubscriptionState.Loading
        (viewModel.activateDrariViaUseCase.repository as DrariViaActivator).activateDrariVia(authContext).apply {
            when (this) {
                is Success -> { viewModel.navigation?.let { it.goBack(it.host as ScreenHost) } }
                is Failure -> { viewModel.liveState.value = SubscriptionState.Error }
            }
        }
    }
}
