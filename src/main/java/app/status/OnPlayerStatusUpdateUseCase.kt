/*
 * Wraps each listener in a Callback2 on the player's track status and keeps the pair, so that
 * removal can unregister the same wrapper.
 */
package app.status

import app.model.state.Callback2
import player.PlayerStateFlows
import player.TrackPlayerStatus

/** Calls its listeners with each new player status. */
class OnPlayerStatusUpdateUseCase(private val playerStateFlows: PlayerStateFlows) {
    private val callbacks = HashMap<(TrackPlayerStatus) -> Unit, Callback2>()

    fun addListener(listener: (TrackPlayerStatus) -> Unit) {
        // A listener added twice is registered only once, because the map is keyed by the listener
        // itself.
        if (callbacks.containsKey(listener)) return
        val callback = Callback2 { status -> if (status is TrackPlayerStatus) listener(status) }
        callbacks[listener] = callback
        playerStateFlows.trackStatus.addListener(callback)
    }

    fun removeListener(listener: (TrackPlayerStatus) -> Unit) {
        callbacks.remove(listener)?.let { playerStateFlows.trackStatus.removeListener(it) }
    }
}
