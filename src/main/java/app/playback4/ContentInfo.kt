package app.playback4

/**
 * The track the player last reported progress for and its position then; recovery resumes there.
 */
data class ContentInfo(val trackId: Long, val positionMs: Long)

/**
 * The last seek the player made to apply a track's offset.
 */
data class LastSeek(val trackId: Long, val positionMs: Long)
