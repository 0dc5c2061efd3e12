package app.main2

import kotlinx.coroutines.CoroutineScope

/**
 * Observes the member session health check status.
 */
class MemberSessionHealthCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Collects member session health check status changes and hands them to the view model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the flow stays open, so it needs its own coroutine.
        viewModel.onMemberSessionHealthCheckStatusUpdateUseCase.manager.healthCheckStatusFlow.collect { status ->
            viewModel.onMemberSessionHealthCheckStatusUpdated(status)
        }
    }
}
