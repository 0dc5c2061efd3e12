package player

import app.bootstrap.UserContextManager
import app.cache2.TrackWithContext
import app.data.playback.PerformanceReporter
import app.logfile.TaggedLogger
import app.ping.PingRepository
import app.bootstrap.toAuthContext
import org.joda.time.Duration
import org.joda.time.Instant

/**
 * Holds the mutable state that its four PlayerObserver listeners share and update. Those listeners
 * read and write it; every record carries audioToken, so nothing is recorded without a session.
 */
class TrackPlayerPerformanceMonitor(
    val trackPlayerInfoStream: PlayerStateFlows,
    val pingRepository: PingRepository,
    val userContextManager: UserContextManager,
    val performanceRecorder: PerformanceReporter,
    val currentPlayerContextHolder: PlayerContextHolder
) {
    val logger = TaggedLogger("TrackPlayerPerformanceMonitor")

    // Track the current track.
    internal var currentTrack: TrackWithContext? = null

    // Track the most recent TrackPlayerStatus value.
    internal var currentStatus: TrackPlayerStatus? = null

    // Track the most recent CheckPoint.
    internal var latestCheckpoint: UpdatedState? = null

    // Track the time of the most recent recorded event.
    internal var lastCheckpointInstant: Instant? = null

    // Record checkpoints at this interval.
    companion object {
        /**
         * Minimum gap between lastCheckpointInstant and the next periodic checkpoint record.
         */
        val CHECKPOINT_INTERVAL: Duration = Duration.standardSeconds(60)
    }

    // Audio token of the current user context's session, if any.
    val audioToken: String?
        get() = userContextManager.userContextState.value
            ?.toAuthContext()
            ?.memberSession
            ?.audioToken

    // Update player status when we see an updated TrackStatus state.
    val trackStatusListener = PlayerObserver(this, 0)

    // Update current track when we see a new track.
    val currentTrackListener = PlayerObserver(this, 1)

    // Update latest checkpoint when we see a new checkpoint value.
    val checkpointListener = PlayerObserver(this, 2)

    // Record track end or skip on queue updates.
    val queueUpdateListener = PlayerObserver(this, 3)
}
