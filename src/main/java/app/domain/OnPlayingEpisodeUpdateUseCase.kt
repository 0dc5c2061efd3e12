package app.domain

import app.data.schedule.Episode
import app.model.state.Callback2
import player.PlayerContextHolder
import player.PlayerStateFlows
import player.ShowPlayerContextInfo

/**
 * Calls its listeners with the playing episode (null when no episode plays) whenever the player's
 * track changes; [listeners] maps each listener to the callback registered for it.
 */
class OnPlayingEpisodeUpdateUseCase(val playerStateFlows: PlayerStateFlows, private val contextHolder: PlayerContextHolder) {
    val listeners = HashMap<(Episode?) -> Unit, Callback2>()

    fun addListener(listener: (Episode?) -> Unit) {
        if (listeners.containsKey(listener)) return
        val callback = Callback2 { listener((contextHolder.current() as? ShowPlayerContextInfo)?.episode) }
        listeners[listener] = callback
        playerStateFlows.track.addListener(callback)
    }

    fun removeListener(listener: (Episode?) -> Unit) {
        listeners.remove(listener)?.let { playerStateFlows.track.removeListener(it) }
    }
}
