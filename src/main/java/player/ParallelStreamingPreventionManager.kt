/*
 * While playback is being attempted and the check is enabled, runs a background loop that waits a
 * configured interval, checks in with the streaming repository using the current audio token, and
 * acts on the result. A parallel-streaming result is published on streamingEvent and stops the
 * player. Failed check-ins count up until the configured maximum, then STREAMING_ERROR is
 * published and the player stops; an allowed result resets the count. runActiveStreamingUpdater in
 * the companion starts the loop or cancels it based on player status. scheduleStreamingCheck will
 * not start a second loop while one is active.
 */
package player

import app.data.playback.StreamingRepository
import app.logfile.TaggedLogger
import app.model.state.ScopeHolder
import app.playback4.TrackPlayer
import app.playback5.NetworkSettingsGroupRepository
import app.bootstrap.UserContextManager
import app.bootstrap.toAuthContext
import app.time.delayForDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.joda.time.Duration

/**
 * ParallelStreamingPreventionManager enables parallel streaming prevention by periodically checking in and running parallel streaming handling logic.
 */
class ParallelStreamingPreventionManager(
    private val streamingRepository: StreamingRepository,
    private val networkSettingsGroupRepository: NetworkSettingsGroupRepository,
    private val userContextManager: UserContextManager,
    private val trackPlayerInfoStream: PlayerStateFlows,
    private val trackPlayer: TrackPlayer,
    coroutineScope: ScopeHolder
) {
    private val logger = TaggedLogger("ParallelStreamingPreventionManager")

    private val coroutineScope: CoroutineScope = coroutineScope

    private var activeStreamingJob: Job? = null

    /**
     * Counts failed check-ins since the last allowed result; starting a new loop does not reset
     * it.
     */
    private var attemptCount = 0L

    val streamingEvent = MutableStateFlow<StreamingEvent>(StatusConstants.NONE)
    /**
     * Read-only view of streamingEvent for observers.
     */
    val parallelStreamingFlow: StateFlow<StreamingEvent> = streamingEvent

    private val retryCallback: suspend () -> Unit = {
        scheduleStreamingCheck()
    }

    private suspend fun scheduleStreamingCheck() {
        // Keeps one loop at most: a call while the job is running changes nothing, including the
        // interval and max tries read below.
        if (activeStreamingJob?.isActive == true) {
            return
        }

        val checkInInterval =
            Duration.standardSeconds(networkSettingsGroupRepository.getCheckInIntervalSeconds().toLong())
        val checkInMaxTries = networkSettingsGroupRepository.getCheckInMaxTries()

        // Clears any earlier outcome so observers see a fresh state for the new loop.
        streamingEvent.value = StatusConstants.NONE

        activeStreamingJob = coroutineScope.launch {
            while (true) {
                // Exits when cancelled; cancellation can also end the loop inside the suspending
                // delay.
                if (!isActive) {
                    return@launch
                }

                delayForDuration(checkInInterval)

                val userContext = userContextManager.getUserContextAsFlow().value
                val audioToken = userContext?.toAuthContext()?.memberSession?.audioToken

                // With no token, no check-in happens and the attempt count is neither raised nor
                // reset, so the loop just waits again.
                if (audioToken == null) {
                    logger.warn("Active streaming check in attempt failed - no audioToken available")
                } else {
                    logger.warn("Active streaming check in attempt with audio token")
                    val checkInResult = streamingRepository.checkIn(audioToken)
                    when (checkInResult) {
                        is ParallelStreamingDetected -> {
                            logger.warn("Parallel streaming detected")

                            streamingEvent.value = checkInResult
                            trackPlayer.stop()

                            // The job cancels and clears its own reference, letting a later
                            // scheduleStreamingCheck start a new loop.
                            activeStreamingJob?.cancel()
                            activeStreamingJob = null
                            return@launch
                        }
                        StreamingAllowed -> {
                            resetAttemptCount()
                        }
                        StreamingCheckFailed -> {
                            incrementAttemptCount()
                        }
                    }
                    // Example: with max tries 3, three failures with no allowed result between
                    // them end the loop; with max tries 0 or less, the first check-in with a token
                    // ends it.
                    if (attemptCount >= checkInMaxTries) {
                        break
                    }
                }
            }

            logger.warn("Streaming check in attempts exhausted")

            // Reached only when attempts run out; a parallel-streaming result returns earlier.
            streamingEvent.value = StatusConstants.STREAMING_ERROR
            trackPlayer.stop()

            activeStreamingJob?.cancel()
            activeStreamingJob = null
        }
    }

    private fun resetAttemptCount() {
        attemptCount = 0
    }

    private fun incrementAttemptCount() {
        attemptCount += 1
    }

    companion object {

        suspend fun runActiveStreamingUpdater(
            manager: ParallelStreamingPreventionManager,
            playerInfo: TrackPlayerStatus?
        ) {
            val logger = manager.logger

            // Null status, no play attempt, or a disabled check all stop the loop.
            if (playerInfo?.isTryingToPlay == true && manager.networkSettingsGroupRepository.isParallelStreamingCheckEnabled()) {
                logger.info("start active streaming updater")
                manager.scheduleStreamingCheck()
            } else {
                logger.info("stop active streaming updater")
                manager.activeStreamingJob?.cancel()
                manager.activeStreamingJob = null
            }
        }
    }
}
