package app.main2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects app activity status updates and hands them to the view model.
 */
class ActivityStatusCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow completes or the caller is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onAppActivityStatusUpdateUseCase.manager.activityStatusFlow.collect { status ->
            viewModel.onAppActivityStatusUpdated(status)
        }
    }
}
