package app.main2

/**
 * Observes the member session health check status.
 */
class MemberSessionHealthCollector(private val viewModel: MainViewModel) {

    /**
     * Collects member session health check status changes and hands them to the view model.
     */
    suspend operator fun invoke() {
        // Suspends for as long as the flow stays open, so it needs its own coroutine.
        viewModel.onMemberSessionHealthCheckStatusUpdateUseCase.manager.healthCheckStatusFlow.collect { status ->
            viewModel.onMemberSessionHealthCheckStatusUpdated(status)
        }
    }
}
