package app.main2

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects distinct user context updates and hands them to the view model.
 */
class UserContextCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userContextFlow = viewModel.onUserContextUpdateUseCase.userContextFlow
        // A user context equal to the previous one is dropped before reaching
        // shouldShowGuestAccountCapabilities.
        userContextFlow
            .distinctUntilChanged()
            .collect { userContext ->
                viewModel.shouldShowGuestAccountCapabilities(userContext)
            }
    }
}
