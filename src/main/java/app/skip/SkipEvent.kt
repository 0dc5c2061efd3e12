package app.skip

/**
 * A friendlier view of the skip event for interesting clients.
 */
data class SkipEvent(
    val skippedAt: Long,
    val trackId: Long,
    val playlistId: Long?,
    val eventId: Long?,
    val channelId: Long?
)
