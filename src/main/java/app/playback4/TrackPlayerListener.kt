/*
 * Reacts to ExoPlayer callbacks by moving the current track wrapper, read through getCurrentTrack,
 * between idle, pending-offset, seeking and ready states, and by sending a TrackPlayerStatus to
 * the track player. When the player becomes ready and an offset is pending, it seeks to that
 * offset, or skips to the next track if the offset lies past the duration. Within one state
 * callback the wrapper's state is changed first and then read again to build the status. An
 * automatic transition hands off to moveToNextTrack. A player error goes either to the
 * expired-asset-URL callback or to the recovery callback.
 */
package app.playback4

import app.core2.ApiErrors
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import player.InitialOffsetPending
import player.PlaybackStateType.SYNC_WITH_SCHEDULED_PENDING as PlayingOffsetPending
import player.PlayingState
import player.PlaybackStateType.READY_TO_PLAY as ReadyToPlay
import player.RecoverOffsetPending
import player.PlaybackStateType.SEEKING as Seeked
import player.PlaybackStateType.IDLE as Stopped
import player.TrackPlayerStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.logfile.TaggedLogger
import org.joda.time.Duration
import org.joda.time.base.BaseDuration
import app.di.PingController as FindTrackOffsetUseCase

/**
 * Listens to `ExoPlayer` events and submits status updates to the track player.
 */
class TrackPlayerListener(
    val trackPlayer: TrackPlayer,
    val exoPlayer: ExoPlayer,
    val findTrackOffsetUseCase: FindTrackOffsetUseCase,
    val getCurrentTrack: CurrentItemTagReader,
    val attemptPlaybackRecovery: () -> Unit,
    val moveToNextTrack: () -> Unit,
    val updateCurrentTrackInfoFromTag: () -> Unit,
    val onPlaybackEnded: () -> Unit,
    val onAudioAssetUrlExpired: () -> Unit,
    val coroutineContext: CoroutineDispatcher,
) : Player.Listener {
    val logger = TaggedLogger("TrackPlayerExoplayerImpl.PlayerEventListener")

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        logger.info("onPlayerStateChanged: playWhenReady=$playWhenReady, playbackState=$playbackState")

        val currentTrackWrapper = getCurrentTrack.getCurrentTrack()
        // hadOffset and oldTrackWrapperState only feed the final log line, and they record the
        // state as it was before this callback changed it.
        val hadOffset = if (currentTrackWrapper != null) {
            (currentTrackWrapper.state == PlayingOffsetPending) ||
            (currentTrackWrapper.state is InitialOffsetPending) ||
            (currentTrackWrapper.state is RecoverOffsetPending)
        } else {
            false
        }
        val oldTrackWrapperState = currentTrackWrapper?.state

        when (playbackState) {
            Player.STATE_READY -> {
                val lastPlayerStatus = trackPlayer.lastStatus

                // A null last status does not abort. Otherwise, if the player has stopped trying
                // to play, playback is halted and the track is set to idle, and returning here
                // skips the status update at the end.
                if (lastPlayerStatus != null && !lastPlayerStatus.isTryingToPlay) {
                    logger.info("Player ready but no longer trying to play, aborting.")
                    exoPlayer.playWhenReady = false
                    currentTrackWrapper?.state = Stopped
                    return
                }

                // This runs before the state is read again below, so the offset comes from the
                // wrapper as it stands after this update.
                updateCurrentTrackInfoFromTag()

                val currentTrackState = currentTrackWrapper?.state
                // The recover and initial pending states carry their own offset, the
                // scheduled-sync state derives one from the track, and any other state means no
                // seek.
                val offsetToSeekTo: Long? = when (currentTrackState) {
                    is RecoverOffsetPending -> currentTrackState.offsetMs
                    is InitialOffsetPending -> currentTrackState.offsetMs

                    PlayingOffsetPending -> {
                        val track = currentTrackWrapper!!.track
                        // A content playhead offset wins when present. Otherwise, a cached ping
                        // time of 12:00:30.000 and a startsAt of 12:00:00.000 give a 30000 ms
                        // offset, and a missing ping time or start time gives no seek.
                        val trackOffset: BaseDuration? = track.content?.playheadOffset ?: run {
                            // Without a playhead offset, use the time elapsed since the track started
                            val now = findTrackOffsetUseCase.pingRepository.getCachedPingTime()
                            val startsAt = track.startsAt
                            if (now != null && startsAt != null) {
                                Duration(now.minus(startsAt.millis).millis)
                            } else {
                                null
                            }
                        }
                        trackOffset?.millis
                    }

                    else -> null
                }

                // A track still in Seeked after an earlier seek has now reached READY, so it is
                // marked ready to play.
                if (currentTrackWrapper != null && currentTrackWrapper.state == Seeked) {
                    currentTrackWrapper.state = ReadyToPlay
                }

                if (offsetToSeekTo != null) {
                    logger.info("seeking to offset")
                    currentTrackWrapper?.state = Seeked
                    val trackLogger = trackPlayer.logger
                    val player = trackPlayer.player
                    // The seek happens only when the offset is below the duration. For example, an
                    // offset of 200000 against a duration of 180000 skips the track instead.
                    if (offsetToSeekTo < player.duration) {
                        trackLogger.info("seekTo:$offsetToSeekTo. duration ${player.duration}")
                        player.seekTo(offsetToSeekTo)
                        val track = trackPlayer.getCurrentTrack.getCurrentTrack()?.track
                        if (track != null) {
                            // Records the track id and offset of the last seek on the track
                            // player.
                            trackPlayer.lastSeek = LastSeek(track.trackId, offsetToSeekTo)
                        }
                    } else {
                        trackLogger.info("Tried to seekTo $offsetToSeekTo, which exceeds duration ${player.duration}; skipping to next track instead.")
                        trackPlayer.skipToNextTrack()
                    }
                } else if (currentTrackWrapper != null) {
                    // With no offset to apply, the track is ready to play as it is.
                    currentTrackWrapper.state = ReadyToPlay
                }
            }
            Player.STATE_ENDED -> {
                // At the end of the media, playWhenReady is cleared here, and below the wrapper is
                // set to idle and onPlaybackEnded is launched on the given dispatcher.
                exoPlayer.playWhenReady = false
            }
        }

        if (playbackState == Player.STATE_ENDED && currentTrackWrapper != null) {
            currentTrackWrapper.state = Stopped
            trackPlayer.launch(coroutineContext) { onPlaybackEnded() }
        }

        // A Stopped (idle) track counts as trying to play only while buffering. Every other state
        // counts as trying, and having no track counts as idle.
        val nextPlayerStatus = when (currentTrackWrapper?.state) {
            // For example, an idle track reports (true, true) while buffering, and (false, false)
            // in any other playback state.
            Stopped -> {
                if (playbackState == Player.STATE_BUFFERING) TrackPlayerStatus(true, true)
                else TrackPlayerStatus(false, false)
            }

            null -> TrackPlayerStatus(false, false)

            else -> TrackPlayerStatus(true, playbackState == Player.STATE_BUFFERING)
        }

        logger.info("submitting status update while playbackState=$playbackState, playWhenReady=$playWhenReady, hadOffset=$hadOffset, oldTrackWrapperState=$oldTrackWrapperState; status=$nextPlayerStatus")
        // Each call that gets this far submits exactly one status; only the early return in the
        // READY branch skips it.
        trackPlayer.submitStatusUpdate(nextPlayerStatus)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // Listen for when track auto advances to next track
        logger.info("onPositionDiscontinuity:reason=${when (reason) {
            0 -> "DISCONTINUITY_REASON_AUTO_TRANSITION "
            1 -> "DISCONTINUITY_REASON_SEEK"
            2 -> "DISCONTINUITY_REASON_SEEK_ADJUSTMENT"
            3 -> "DISCONTINUITY_REASON_SKIP"
            4 -> "DISCONTINUITY_REASON_REMOVE"
            5 -> "DISCONTINUITY_REASON_INTERNAL"
            else -> "(invalid discontinuity int: $reason)"
        }}")

        // Only automatic transitions advance the track. Seeks, skips, removals and internal
        // discontinuities are only logged.
        when (reason) {
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                moveToNextTrack()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        logger.error(error.toString())
        val cause = error.cause
        // An expired audio asset URL, detected from the error's cause, gets its own handler. Every
        // other error, including one with no cause, triggers recovery.
        if (cause != null && ApiErrors.isAudioAssetUrlExpired(cause)) {
            onAudioAssetUrlExpired()
        } else {
            attemptPlaybackRecovery()
        }
    }
}
