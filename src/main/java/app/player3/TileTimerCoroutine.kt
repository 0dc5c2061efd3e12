/*
 * Starts the sleep timer for a chosen preset. A zero preset notifies the tick listener with zero
 * and cancels any running job; otherwise it refreshes the tile, sets the target time and replaces
 * any earlier countdown.
 */
package app.player3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Duration

suspend fun runTileTimer(
    viewModel: ExpandedPlayerViewModel,
    index: Int
) {
    // Installed first so the zero path below already reports through it.
    viewModel.sleepTimer.tickListener = ExpandedPlayerViewModel::loadTileTimer.uiAction(viewModel)

    val duration = viewModel.sleepTimer.presets[index]
    if (duration == Duration.ZERO) {
        viewModel.sleepTimer.tickListener?.invoke(Duration.ZERO)
        viewModel.sleepTimer.job?.cancel()
        return
    }

    viewModel.viewModelScope.launch {
        viewModel.loadTileTimer()
    }

    // A duration that is already over finishes at once; otherwise a countdown job is started.
    val sleepTimer = viewModel.sleepTimer
    sleepTimer.targetSleepTime = DateTime.now().plus(duration)
    // Cancelling before launching keeps at most one countdown job.
    sleepTimer.job?.cancel()
    if (duration.millis <= 0L) {
        withContext(sleepTimer.dispatcher) {
            sleepTimer.onTimerFinished()
        }
    } else {
        sleepTimer.job = sleepTimer.scope.launch {
            sleepTimer.runCountdown()
        }
    }
}
