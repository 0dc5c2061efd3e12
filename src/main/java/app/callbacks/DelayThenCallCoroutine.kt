/*
 * Optionally waits the shared press delay, then emits a PressInteraction built from timeoutMillis
 * and stores it on the owner.
 */
package app.callbacks

import app.coroutines.CoroutineDelay
import app.interaction.InteractionEmitter
import app.interaction.PressInteraction

suspend fun delayThenCallCoroutine(owner: HeaderAdapter, timeoutMillis: Long, action: InteractionEmitter) {
    if (owner.shouldDelayPress()) CoroutineDelay.delay(LoadTracksIfNeededContinuation.pressDelay)
    val result = PressInteraction(timeoutMillis)
    action.emit(result)
    owner.pressInteraction = result
}
