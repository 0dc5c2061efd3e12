/*
 * Logs each sliding panel state change. For collapsed or expanded states only, it stores the new
 * state on the activity and pushes a player event whose visibility is derived from the state's
 * ordinal.
 */
package app.main

import com.obrezo.app.ui.MainActivity
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import app.model.state.ObservableState
import panel.PanelState
import player.PlayerEvent
import player.PlayerVisibility

class PanelStateListener(val activity: MainActivity) {
    fun onPanelStateChanged(
        panel: SlidingUpPanelLayout,
        previousState: PanelState,
        newState: PanelState
    ) {
        this.activity.logger.info("onPanelStateChanged: $previousState -> $newState")
        if (newState == PanelState.COLLAPSED || newState == PanelState.EXPANDED) {
            this.activity.panelState = newState
            val sink: ObservableState<PlayerEvent> = activity.playerSlideInfoSink
            // Maps the panel state to the player's visibility
            val visibility: PlayerVisibility = when (newState.ordinal) {
                0 -> PlayerVisibility.EXPANDED
                1 -> PlayerVisibility.COLLAPSED
                3 -> PlayerVisibility.CLOSED
                else -> PlayerVisibility.EXPANDING
            }
            sink.setValue(PlayerEvent(-1.0f, visibility))
        }
        if (activity.navDrawerController != null) {
            MainActivity.noPanelState
        }
    }
}
