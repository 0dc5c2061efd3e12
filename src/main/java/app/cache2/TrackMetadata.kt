/*
 * Pairs a track with optional playedAt and started values.
 */
package app.cache2

data class TrackMetadata(
        val playedAt: Long?,
        val started: Long?,
        val track: Track
)
