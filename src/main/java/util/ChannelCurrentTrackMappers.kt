package util

import app.cache2.ChannelCurrentTrack
import app.cache2.Track
import com.obrezo.framework.networking.dataTransferObjects.ChannelCurrentTrackDto
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * What a channel plays now (`GET currently_playing`), as the app's model; the track holds only
 * what this answer has (id, artist, title) until `GET tracks/{id}` fills it in.
 */
fun ChannelCurrentTrackDto.toChannelCurrentTrack(): ChannelCurrentTrack {
    val current = track
    return ChannelCurrentTrack(
        channelId,
        channelKey,
        current?.let { Track(it.id, null, it.displayTitle, it.displayArtist, null, null, null, null, null, null) },
        current?.startTime?.let { runCatching { DateTime.parse(it) }.getOrNull() },
        current?.durationSeconds?.let { Duration.millis((it * 1000).toLong()) },
    )
}
