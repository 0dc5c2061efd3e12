package player

import app.cache2.TrackWithContext

/** An indication that the track was skipped. */
data class TrackSkipped(val track: TrackWithContext?) : PlaybackState(1) {}
