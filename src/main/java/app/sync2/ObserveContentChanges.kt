/*
 * Collects the manager monitor's media-info state flow into an InteractionCollector that is bound
 * to the holder and the given scope. invoke stays suspended for as long as that collection runs.
 */
package app.sync2

import app.auth.FlowCollectorAdapter
import app.channel.InteractionCollector as SwitchingFlowCollector
import kotlinx.coroutines.CoroutineScope
import listening.ListeningTracker as ListenerHolder

class ObserveContentChanges(
    private val holder: ListenerHolder,
    private val manager: InteractionEventManager
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val switchingCollector = SwitchingFlowCollector(10, holder, scope)
        manager.mediaInfoMonitor.mediaInfoState
            .collect(FlowCollectorAdapter(switchingCollector, 8))
    }


}
