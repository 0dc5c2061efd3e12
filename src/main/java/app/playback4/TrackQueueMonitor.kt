/*
 * Polls for track updates on the main scope. Each callback event starts a loop, unless one is
 * still active. The loop calls loadTracksIfNeeded with the current player context at once and then
 * every 20 seconds. The loop has no exit of its own and runs until the job is cancelled or fails.
 */
package app.playback4

import app.model.state.Callback2
import app.di.LoadTracksIfNeededUseCase
import app.logfile.TaggedLogger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import player.PlayerContextHolder

class TrackQueueMonitor(
    private val loadTracksIfNeededUseCase: LoadTracksIfNeededUseCase,
    private val currentPlayerContextHolder: PlayerContextHolder,
) : CoroutineScope by MainScope() {
    var job: Job? = null
    private val logger = TaggedLogger("TrackQueueMonitorImpl")
    /**
     * Polling starts on a track change when no polling runs yet; a running poll is kept.
     */
    val callback = Callback2 { _ ->
        val runningActiveSession = job?.isActive == true
        logger.info("Sessions monitor scanning for updates. shouldStop: $runningActiveSession")
        if (!runningActiveSession) {
            job = launch {
                while (true) {
                    // A null player context skips the load for that round but keeps the loop
                    // going.
                    currentPlayerContextHolder.playerContext?.let { loadTracksIfNeededUseCase.loadTracksIfNeeded(it) }
                    logger.info("TrackQueue monitor will retrieve tracks in 20 seconds")
                    delay(20.seconds)
                }
            }
        }
    }
}
