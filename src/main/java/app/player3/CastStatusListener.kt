/*
 * Routes each cast status change to its owner by kind: kind 0 runs CastStatusBlock in an
 * ExpandedPlayerViewModel's viewModelScope, and any other kind runs UpdateCastStatus on a
 * TrackPlayer in its own coroutine context.
 */
package app.player3

import androidx.lifecycle.viewModelScope
import app.cast.CastStatus
import app.playback4.TrackPlayer
import app.playback4.UpdateCastStatus
import kotlinx.coroutines.launch

/**
 * Forwards cast status changes to the owning view model or track player.
 */
class CastStatusListener(private val owner: Any, private val kind: Int) {
    fun onCastStatusChanged(castStatus: CastStatus) {
        when (kind) {
            0 -> {
                // The owner must match the kind, otherwise this cast throws ClassCastException
                // before anything is launched.
                val viewModel = owner as ExpandedPlayerViewModel
                viewModel.viewModelScope.launch {
                    CastStatusBlock(viewModel, castStatus)()
                }
            }
            else -> {
                val trackPlayer = owner as TrackPlayer
                trackPlayer.launch(trackPlayer.coroutineContext) { UpdateCastStatus(trackPlayer, castStatus)() }
            }
        }
    }
}
