/*
 * Collects the service's user-logged-in state flow into a ServiceStateCollector tagged 0, wrapped
 * twice in FlowCollectorWrapper with tags 19 and 8, suspending until the flow ends or is
 * cancelled.
 */
package app.media

import app.flow.FlowCollectorWrapper
import com.obrezo.app.TrackPlayerService
import kotlinx.coroutines.CoroutineScope

class UserLoggedInObserver(val service: TrackPlayerService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userLoggedInState =
            service.onUserLoggedInStateChangeUseCase.userStateRepository.userLoggedInState
        val collector = ServiceStateCollector(service, 0)
        userLoggedInState.collect(FlowCollectorWrapper(FlowCollectorWrapper(collector, 19), 8))
    }
}
