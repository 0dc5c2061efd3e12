/*
 * Turns invalid-session signals from the network layer into a confirmed health status.
 * startObserving launches a collector that passes each detector state to confirmInvalidSession.
 * That method refetches the session and then either sets INVALIDITY_CONFIRMED or resets both the
 * detector and the status to IDLE. One mutex serialises start, stop and each confirmation, so a
 * restart or stop cannot interleave with a confirmation in progress.
 */
package app.member

import app.api2.InvalidSessionDetector
import app.logfile.TaggedLogger
import app.model.state.EmptyCoroutineScope
import app.model.state.Failure
import app.model.state.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MemberSessionHealthCheckManager(
    internal val invalidSessionDetector: InvalidSessionDetector,
    private val memberSessionManager: MemberSessionManager,
    private val coroutineScope: EmptyCoroutineScope
) {
    private var observationJob: Job? = null
    private val logger = TaggedLogger("MemberSessionHealthCheckManager")
    private val statusFlow = MutableStateFlow(HealthCheckStatus.IDLE)
    private val mutex = Mutex()

    val status: StateFlow<HealthCheckStatus> = statusFlow
    /**
     * The same flow as status, exposed under a second name.
     */
    val healthCheckStatusFlow: StateFlow<HealthCheckStatus> get() = status

    /** Confirms each invalid session that the network layer detects, until stopObserving. */
    suspend fun startObserving() = mutex.withLock {
        logger.info("start invalid user session detection observing")
        // Cancelling the earlier collector first means repeated starts leave only one observer.
        observationJob?.cancel()
        observationJob = coroutineScope.launch {
            invalidSessionDetector.state.collect { confirmInvalidSession(it) }
        }
    }

    suspend fun stopObserving() = mutex.withLock {
        logger.info("stop invalid user session detection observing")
        // The job reference is kept and the current status is not reset.
        observationJob?.cancel()
    }

    internal suspend fun confirmInvalidSession(accessLevel: AccessLevel) = mutex.withLock {
        // Only DETECTED triggers a check, so the IDLE written by resetStatuses is collected and
        // then ignored.
        if (accessLevel == AccessLevel.DETECTED) {
            logger.info("Invalid member session detected, trying to confirm")
            val result = memberSessionManager.fetchAndValidate()
            if (result is Success) {
                // A successful fetch with no session confirms invalidity, and the detector state
                // is left at DETECTED.
                if (result.value == null) {
                    logger.fatal("Invalid member session confirmed.")
                    statusFlow.value = HealthCheckStatus.INVALIDITY_CONFIRMED
                } else {
                    logger.fatal("Invalid member session detected, but not confirmed. Session available.")
                    resetStatuses()
                }
            }
            // A failed fetch counts as unconfirmed, not as invalid.
            if (result is Failure) {
                logger.fatal("Invalid member session detected, but not confirmed. Confirmation failed.")
                resetStatuses()
            }
        }
    }

    private fun resetStatuses() {
        logger.info("Member session health check statuses reset.")
        // Because a StateFlow drops equal consecutive values, setting the detector back to IDLE
        // lets a later DETECTED be emitted and collected again.
        invalidSessionDetector.state.value = AccessLevel.IDLE
        statusFlow.value = HealthCheckStatus.IDLE
    }
}
