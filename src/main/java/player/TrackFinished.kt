package player

import app.cache2.TrackWithContext

/** An indication that the track finished. */
data class TrackFinished(val track: TrackWithContext?) : PlaybackState(1) {}
