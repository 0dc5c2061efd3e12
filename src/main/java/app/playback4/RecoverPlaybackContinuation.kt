/*
 * Launches a coroutine on the player's scope that retries the queue's head track after a playback
 * failure. Saved content info supplies the resume position only when it belongs to that head
 * track. A track not yet marked failed gets a pending recover offset until its attempt count
 * reaches five, and is then marked failed; otherwise the queue moves to the next track. Either
 * way, the prepared flag is cleared and play is requested again.
 */
package app.playback4

import app.logfile.AppLog as PlaybackLog
import player.PlaybackStateType
import player.RecoverOffsetPending
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun TrackPlayer.attemptPlaybackRecovery(): Job = launch {
    val oldContentInfo = contentInfo
    val playerLog = playerLogger

    // For example, saved info for track A at 42000 ms with A at the head gives 42000; a different
    // head track or an empty queue falls back to player.currentPosition.
    val positionToRecoverTo = oldContentInfo?.let {
        val trackWrapper = queueMediaSourceManager.getTrackAt(0)
        if (trackWrapper != null && it.trackId == trackWrapper.track.trackId) {
            it.positionMs
        } else {
            null
        }
    } ?: player.currentPosition

    val trackWrapper = queueMediaSourceManager.getTrackAt(0)

    if (trackWrapper != null && trackWrapper.state != PlaybackStateType.RECOVERY_FAILED) {
        val trackName = trackWrapper.track.displayTitle
        val recoveryAttempts = trackWrapper.recoveryAttempts

        playerLog.info("attemptPlaybackRecovery: trying to resume where we left off. " +
                "currentPositionMs: $positionToRecoverTo " +
                "trackWrapper: $trackWrapper" +
                "trackWrapper: '$trackName' previous attempts: $recoveryAttempts")

        // Attempt counts 0 to 4 each set an offset and count up, so the sixth call, at 5, marks
        // the track failed.
        if (trackWrapper.recoveryAttempts >= 5) {
            PlaybackLog.w(
                "TrackPlayerExoPlayerImpl.TrackWrapper",
                "attempted to set recovery offset, but ran out of attempts."
            )
            trackWrapper.setState(PlaybackStateType.RECOVERY_FAILED)
        } else {
            PlaybackLog.w(
                "TrackPlayerExoplayerImpl.TrackWrapper",
                "Setting recover offset to ${positionToRecoverTo}ms. Attempts so far: ${trackWrapper.recoveryAttempts}"
            )
            trackWrapper.setState(RecoverOffsetPending(positionToRecoverTo))
            trackWrapper.recoveryAttempts++
        }

        // With the flag cleared, acquireFocusAndPlay sets and prepares the queue as the media
        // source again, or marks play pending if the queue is empty.
        mediaSourcePrepared = false
        TrackPlayer.acquireFocusAndPlay(this@attemptPlaybackRecovery)
    } else {
        val trackName = trackWrapper?.track?.displayTitle ?: "[null]"
        val recoveryAttempts = trackWrapper?.recoveryAttempts ?: "[null]"

        playerLog.info("attemptPlaybackRecovery: moving to next track. " +
                "currentPositionMs: $positionToRecoverTo " +
                "trackWrapper: $trackWrapper" +
                "trackWrapper: $trackName" +
                " attempt count: $recoveryAttempts")

        moveToNextTrackForFinished()

        mediaSourcePrepared = false
        TrackPlayer.acquireFocusAndPlay(this@attemptPlaybackRecovery)
    }
}
