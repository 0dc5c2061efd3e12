package app.main2

import app.database.query.ComparatorHolder
import app.auth.FlowCollectorAdapter
import app.auth.OffsetFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects distinct user context updates and hands them to the view model.
 */
class UserContextCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        val userContextFlow = viewModel.onUserContextUpdateUseCase.manager.userContextFlow
        // Values the ComparatorHolder(15) comparison treats as equivalent to the previous one are
        // dropped before reaching shouldShowGuestAccountCapabilities.
        OffsetFlow(userContextFlow, 2)
            .distinctUntilChanged(ComparatorHolder(15))
            .collect(FlowCollectorAdapter(FlowCollector { userContext ->
                viewModel.shouldShowGuestAccountCapabilities(userContext)
            }, 18))
    }
}
