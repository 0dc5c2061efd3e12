package player

import app.channels.StateUpdateHandler
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * stateFlow starts from infoStream's track status at construction.
 */
class PlayerStateHolder(val infoStream: PlayerStateFlows) {
    // Track the latest player state.
    val stateFlow = MutableStateFlow(infoStream.getTrackStatus())

    var started = false

    val updateListener = StateUpdateHandler(this, 5)
}
