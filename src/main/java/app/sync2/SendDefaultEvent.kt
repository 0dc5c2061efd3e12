/*
 * When run in a coroutine scope, sends a single PlayerCollapse event through the manager.
 */
package app.sync2

import kotlinx.coroutines.CoroutineScope

class SendDefaultEvent(
    private val manager: InteractionEventManager
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.notifyEvent(PlayerCollapse.INSTANCE)
    }


}
