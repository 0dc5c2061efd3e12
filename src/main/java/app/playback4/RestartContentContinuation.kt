/*
 * Runs the restart-content use case on the player's scope without waiting for it.
 */
package app.playback4

import kotlinx.coroutines.launch

internal fun TrackPlayer.restartPlayerContent() {
    launch {
        restartPlayerContentUseCase.invoke(this@restartPlayerContent)
    }
}
