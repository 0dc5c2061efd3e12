/*
 * Runs shutdown as one coroutine in the playback scope. The local player stops and its suspend
 * task runs, and a connected cast session's remote client is stopped. Then the shared player state
 * is cleared and the play session ends.
 */
package app.di

import app.analytics.tracking.PlaySessionTracker
import app.cast.standin.CastStatusSource as CastProvider
import app.playback4.TrackPlayer
import player.CoroutineScopeWrapper
import player.EmptyDurationSpan
import player.PlayerStateFlows
import kotlinx.coroutines.launch

/**
 * Stops playback, both locally and remotely if casting.
 */
class PlaybackShutdown(
    private val trackPlayerInfoSink: PlayerStateFlows,
    private val trackPlayer: TrackPlayer,
    private val castProvider: CastProvider,
    private val playbackSessionTracker: PlaySessionTracker,
    private val playbackCoroutineScope: CoroutineScopeWrapper,
) {

    fun stopPlayback() = playbackCoroutineScope.launch {
        trackPlayer.stop()
        trackPlayer.runSuspendTask()
        if (castProvider.isConnected()) {
            castProvider.logger.info("stop: stopping cast session")
            castProvider.getRemoteMediaClient()?.stop()
        }

        // The track and duration are reset only after both players have been told to stop, and the
        // session ends last.
        trackPlayerInfoSink.track.setValue(null)
        trackPlayerInfoSink.duration.setValue(EmptyDurationSpan.EMPTY)
        playbackSessionTracker.endSession()
    }
}
