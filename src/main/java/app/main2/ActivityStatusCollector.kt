package app.main2

/**
 * Collects app activity status updates and hands them to the view model.
 */
class ActivityStatusCollector(private val viewModel: MainViewModel) {
    /**
     * Suspends until the flow completes or the caller is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.onAppActivityStatusUpdateUseCase.manager.statusFlow.collect { status ->
            viewModel.onAppActivityStatusUpdated(status)
        }
    }
}
