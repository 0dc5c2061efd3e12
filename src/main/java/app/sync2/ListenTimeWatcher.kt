/*
 * Every 30 seconds while its scope is active, sends a ContentListened event for the holder's
 * current content. It stops once the holder is inactive or has no content.
 */
package app.sync2

import app.sync2.InteractionEventManager.Companion.CONTENT_LISTENED_INTERVAL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listening.ListeningTracker as ListenerHolder

class ListenTimeWatcher(
    private val holder: ListenerHolder,
    private val manager: InteractionEventManager
): suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(CONTENT_LISTENED_INTERVAL.millis)
            if (!scope.isActive) return
            else {
                if (!holder.active) return
                val nextHolder = holder.content ?: return
                // The event is sent from a child coroutine, so a slow notifyEvent does not hold up
                // the next tick.
                scope.launch {
                    manager.notifyEvent(ContentListened(nextHolder, CONTENT_LISTENED_INTERVAL))
                }
                if (!scope.isActive) return

            }
        }
    }
}
