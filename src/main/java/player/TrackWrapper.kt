package player

import app.cache2.TrackWithContext
import app.logfile.AppLog as AppLogger

/**
 * Encapsulates the playback state of a track.
 *
 * @param track is the track being wrapped.
 * @param isFallback denotes that this track is a fallback.
 */
class TrackWrapper(
    val track: TrackWithContext,
    val isFallback: Boolean
) {
    // Current playback state.
    var state: PlaybackState = PlaybackStateType.IDLE

    // Reset recovery counter on successful PlayingState transition.
    var recoveryAttempts: Int = 0

    /**
     * Fallback takes precedence over any playhead offset. Otherwise a known offset starts in
     * InitialOffsetPending with that many milliseconds.
     */
    init {
        setState(
            if (isFallback) {
                PlaybackStateType.FALLBACK
            } else {
                val trackOffsetMs = track.content?.playheadOffset?.millis
                if (trackOffsetMs != null) {
                    InitialOffsetPending(trackOffsetMs)
                } else {
                    PlaybackStateType.IDLE
                }
            }
        )
    }

    internal fun setState(newValue: PlaybackState) {
        if (newValue is PlayingState) {
            // Logs only when PlayingState follows at least one recovery attempt; every
            // PlayingState clears the counter.
            if (recoveryAttempts > 0) {
                AppLogger.log(
                    "TrackPlayerExoplayerImpl.TrackWrapper",
                    "Playback recovered after $recoveryAttempts attempt(s)",
                )
            }
            recoveryAttempts = 0
        }
        state = newValue
    }
}
