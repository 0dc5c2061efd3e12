/*
 * Emits one Unit into the given collector each time collect runs.
 */
package player

import kotlinx.coroutines.flow.FlowCollector

class HideExternalSkipCollector {
    suspend fun collect(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
