/*
 * Groups a channel id with an optional key, track, start time and duration.
 */
package app.cache2

import org.joda.time.DateTime
import org.joda.time.Duration

data class ChannelCurrentTrack(
    val channelId: Long,
    val channelKey: String?,
    val track: Track?,
    val startTime: DateTime?,
    val duration: Duration?
)
