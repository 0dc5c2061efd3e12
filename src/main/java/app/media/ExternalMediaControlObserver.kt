/*
 * Collects the service's external media-control state flow into a ServiceStateCollector tagged 1,
 * suspending the calling coroutine until the flow completes or the scope is cancelled.
 */
package app.media

import com.obrezo.app.TrackPlayerService
import kotlinx.coroutines.CoroutineScope

class ExternalMediaControlObserver(val service: TrackPlayerService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val externalMediaControlState =
            service.onExternalMediaControlStateUpdateUseCase.mediaControlRepository.externalMediaControlState
        val collector = ServiceStateCollector(service, 1)
        externalMediaControlState.collect(collector)
    }
}
