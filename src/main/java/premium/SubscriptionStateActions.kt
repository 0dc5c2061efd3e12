@file:JvmName("SubscriptionStateActions")

package premium

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Activates the premium pass from the announcement; at the app's start a failed activation closes it too. */
fun activate(viewModel: SubscriptionStateViewModel, fromAppStart: Boolean) {
    viewModel.viewModelScope.launch {
        ActivateDrariViaAction(viewModel)()
        if (fromAppStart && viewModel.liveState.value == SubscriptionState.Error) viewModel.dismissEvent.value = Unit
    }
}
