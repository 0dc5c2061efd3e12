package app.player3

/** How far the playing track is; [durationMs] when its length is known. */
data class TrackPlayerElapsedTimeInfo(val elapsedTimeMs: Int, val durationMs: Long?)
