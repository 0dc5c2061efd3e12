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
        val manager = viewModel.onMemberSessionHealthCheckStatusUpdateUseCase.manager
        // The check runs from the start: each session the server refuses is confirmed, then reported here.
        manager.startObserving()
        // Suspends for as long as the flow stays open, so it needs its own coroutine.
        manager.healthCheckStatusFlow.collect { status ->
            viewModel.onMemberSessionHealthCheckStatusUpdated(status)
        }
    }
}
