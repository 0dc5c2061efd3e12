/*
 * Pairs a track with a time and now-playing flag; the public constructor always sets pending
 * false.
 */
package app.cache2

import org.joda.time.DateTime

data class Tile private constructor(
    val time: DateTime,
    val track: Track,
    val pending: Boolean,
    val isNowPlaying: Boolean,
) {
    constructor(time: DateTime, track: Track, isNowPlaying: Boolean) : this(time, track, false, isNowPlaying)
}
