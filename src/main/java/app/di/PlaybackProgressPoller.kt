/*
 * Polls the player state once per second while the current track's id equals the polling key,
 * emitting the playback state's start duration. It returns as soon as another track, or no track,
 * is current.
 */
package app.di

import app.debug.UseCaseRunner
import app.flow.FlowCollector2
import player.PlayerStateFlows
import player.UpdatedState
import kotlinx.coroutines.delay
import org.joda.time.Duration

class PlaybackProgressPoller(private val clock: UseCaseRunner, private val pollingKey: Long) {
    suspend fun poll(collector: FlowCollector2<Duration>) {
        val playerStateFlows = clock.playerStateFlows as PlayerStateFlows
        var lastReportedDuration: Duration? = null
        while (true) {
            // Stop polling once another track is playing.
            val track = playerStateFlows.currentTrack()
            if (track?.trackId != pollingKey) {
                return
            }
            when (val result = playerStateFlows.playbackState()) {
                is UpdatedState -> {
                    val duration = result.startDuration
                    // Only a changed, non-zero duration is emitted, so repeated readings and zero
                    // readings produce nothing. Playback states other than UpdatedState are
                    // ignored.
                    if (duration != lastReportedDuration && duration != Duration.ZERO) {
                        collector.emit(duration)
                        lastReportedDuration = duration
                    }
                }
                else -> {}
            }
            delay(1000)
        }
    }
}
