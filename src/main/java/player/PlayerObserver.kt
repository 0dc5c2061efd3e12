/*
 * Turns player events into performance records through one Callback2 class that picks its handler
 * by caseIndex: status changes, current-track changes, elapsed-time checkpoints, or queue updates.
 * Each branch reads and updates the state fields on the shared TrackPlayerPerformanceMonitor. It
 * then builds a record with the current player context and audio token and saves it through the
 * monitor's performanceRecorder. Nothing is recorded while the monitor has no audio token. Each
 * saved record sets lastCheckpointInstant to now, and the checkpoint branch uses that to space
 * checkpoint records at least CHECKPOINT_INTERVAL apart.
 */
package player

import app.cache2.TrackWithContext
import app.model.state.Callback2
import app.reporting.PerformanceAction as TrackEventType
import org.joda.time.Instant

/**
 * caseIndex is fixed per instance and selects the branch for every accept call; the monitor
 * creates one instance for each index from 0 to 3.
 */
class PlayerObserver(
    private val monitor: TrackPlayerPerformanceMonitor,
    private val caseIndex: Int
) : Callback2 {

    override fun accept(value: Any?) {
        when (caseIndex) {
            0 -> { // trackStatusListener
                val newStatus = value as TrackPlayerStatus?
                val token = monitor.audioToken ?: return
                // The previous status is read before it is overwritten so that a transition can be
                // detected; without a token the early return leaves currentStatus unchanged.
                val prevStatus = monitor.currentStatus
                monitor.currentStatus = newStatus
                val track = monitor.currentTrack ?: return
                // A transition needs both statuses, so the first status after a null only primes
                // currentStatus.
                if (prevStatus == null || newStatus == null) return
                val wasPlaying = prevStatus.isTryingToPlay
                val nowPlaying = newStatus.isTryingToPlay
                // Only a change in isTryingToPlay is recorded: false to true records Start, true
                // to false records End, and an unchanged flag returns without resetting
                // lastCheckpointInstant.
                val started = !wasPlaying && nowPlaying
                val ended = wasPlaying && !nowPlaying
                if (started) {
                    monitor.logger.log("Recording trackStarted due to status.isTryingToPlay: false -> true")
                    val checkpoint = monitor.latestCheckpoint
                    // The offset is the latest checkpoint's timeMs, or 0 when no checkpoint has
                    // been stored yet.
                    val recordedAt = checkpoint?.timeMs ?: 0L
                    val context = monitor.currentPlayerContextHolder.playerContext
                    monitor.performanceRecorder.saveRecord(
                        monitor.performanceRecorder.buildRecord(
                            TrackEventType.Start,
                            track,
                            recordedAt,
                            context,
                            token
                        )
                    )
                } else if (ended) {
                    monitor.logger.log("Recording trackEnded due to status.isTryingToPlay: true -> false")
                    val checkpoint = monitor.latestCheckpoint
                    val recordedAt = checkpoint?.timeMs ?: 0L
                    val context = monitor.currentPlayerContextHolder.playerContext
                    monitor.performanceRecorder.saveRecord(
                        monitor.performanceRecorder.buildRecord(
                            TrackEventType.End,
                            track,
                            recordedAt,
                            context,
                            token
                        )
                    )
                } else {
                    return
                }
                // Reached only after a Start or End record, and this restarts the checkpoint
                // window.
                monitor.lastCheckpointInstant = Instant.now()
            }
            1 -> { // currentTrackListener
                val track = value as TrackWithContext?
                val token = monitor.audioToken ?: return
                // The track is stored even when it is null, so a null track stops the status and
                // checkpoint branches from recording.
                monitor.currentTrack = track
                if (track == null) return
                monitor.logger.log("Recording trackStarted due to currentTrack update")
                // playheadOffset ?: (ping − startsAt), else 0.
                val recordedAt = track.content?.playheadOffset?.millis
                    ?: track.startsAt?.let { startsAt ->
                        monitor.pingRepository.getCachedPingTime()?.millis?.minus(startsAt.millis)
                    }
                    ?: 0L
                // For recordedAt above, with no playhead offset, a cached ping of 10,000 ms and
                // startsAt of 7,500 ms give 2,500; a null ping time falls through to 0.
                val context = monitor.currentPlayerContextHolder.playerContext
                monitor.performanceRecorder.saveRecord(
                    monitor.performanceRecorder.buildRecord(
                        TrackEventType.Start,
                        track,
                        recordedAt,
                        context,
                        token
                    )
                )
                monitor.lastCheckpointInstant = Instant.now()
            }
            2 -> { // checkpointListener
                val update = value as DurationPair
                val token = monitor.audioToken ?: return
                // The cast above throws for non-DurationPair values; only UpdatedState values go
                // on, and any other DurationPair returns here.
                val durationData = update as? UpdatedState ?: return
                // The checkpoint is stored before the track and timing checks, so the status and
                // queue branches can use it even when no checkpoint record is written.
                monitor.latestCheckpoint = durationData
                val track = monitor.currentTrack ?: return
                // No checkpoint is recorded until a Start or End record has set
                // lastCheckpointInstant.
                val lastInstant = monitor.lastCheckpointInstant ?: return
                val nextInterval = lastInstant.plus(TrackPlayerPerformanceMonitor.CHECKPOINT_INTERVAL)
                // If the last record was saved at t = 0 s, updates up to t = 60 s return here; the
                // first one after that records a Checkpoint and restarts the window.
                if (!nextInterval.isBeforeNow) return
                monitor.logger.log("Recording trackCheckPoint due to elapsed time update and past threshold")
                val context = monitor.currentPlayerContextHolder.playerContext
                monitor.performanceRecorder.saveRecord(
                    monitor.performanceRecorder.buildRecord(
                        TrackEventType.Checkpoint,
                        track,
                        durationData.timeMs,
                        context,
                        token
                    )
                )
                monitor.lastCheckpointInstant = Instant.now()
            }
            else -> { // queueUpdateListener
                // Every caseIndex other than 0, 1 or 2 lands here, and the cast throws for values
                // that are not a QueueUpdate.
                val queueUpdate = value as QueueUpdate
                val token = monitor.audioToken ?: return
                when (val reason = queueUpdate.reason) {
                    is TrackFinished -> {
                        // The finished item comes from the reason rather than from currentTrack.
                        val finishedPlaylistItem = reason.track ?: return
                        monitor.logger.log("Recording trackStopped due to queueUpdate w/ reason trackFinished")

                        val checkpoint = monitor.latestCheckpoint
                        // The offset falls back from the checkpoint's timeMs to the item's length,
                        // then to 0; for example, no checkpoint and a 180,000 ms length record
                        // 180,000.
                        val recordedAt = checkpoint?.timeMs ?: finishedPlaylistItem.length?.millis ?: 0L

                        val context = monitor.currentPlayerContextHolder.playerContext
                        monitor.performanceRecorder.saveRecord(
                            monitor.performanceRecorder.buildRecord(
                                TrackEventType.End,
                                finishedPlaylistItem,
                                recordedAt,
                                context,
                                token
                            )
                        )
                        monitor.lastCheckpointInstant = Instant.now()
                    }
                    is TrackSkipped -> {
                        val skipPlaylistItem = reason.track ?: return
                        monitor.logger.log("Recording trackSkipped due to queueUpdate w/ reason trackSkipped")
                        val checkpoint = monitor.latestCheckpoint
                        // Uses the same offset fallback as the finished case, but the record type
                        // is Skip.
                        val recordedAt = checkpoint?.timeMs ?: skipPlaylistItem.length?.millis ?: 0L
                        val context = monitor.currentPlayerContextHolder.playerContext
                        monitor.performanceRecorder.saveRecord(
                            monitor.performanceRecorder.buildRecord(
                                TrackEventType.Skip,
                                skipPlaylistItem,
                                recordedAt,
                                context,
                                token
                            )
                        )
                        monitor.lastCheckpointInstant = Instant.now()
                    }
                    else -> {}
                }
            }
        }
    }
}
