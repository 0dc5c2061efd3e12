package app.main2

import app.flow.MappedFlow
import app.premium.PremiumAccessFlow
import kotlinx.coroutines.CoroutineScope

class PremiumAccessObserver(
    val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {

        val flow = MappedFlow(viewModel.onPremiumAccessUpdatedUseCase.repository.state, 2)
        // Index 0 routes each value to the premium-access branch, which rebuilds the tabs.
        val subscriber = ViewModelCallbackAdapter(viewModel, 0)
        Yf.l_2.f(PremiumAccessFlow(flow, 0)).collect(subscriber)
	}
}
