package app.main2

import app.bootstrap.toAuthContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope

class PremiumAccessObserver(
    val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {

        // The premium access of each user context (null without a session), each change once.
        val flow = viewModel.onUserContextUpdateUseCase.userContextFlow.map { it.toAuthContext()?.premiumAccess }
        // Index 0 routes each value to the premium-access branch, which rebuilds the tabs.
        val subscriber = ViewModelCallbackAdapter(viewModel, 0)
        flow.distinctUntilChanged().collect(subscriber)
	}
}
