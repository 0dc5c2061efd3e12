/*
 * Builds sample tracks for the playlist detail screen: one base track, copied five times with only
 * the title changed.
 */
package playlistDetail

import app.cache2.Track
import app.cache2.ContentType
import app.playlists3.Tag
import org.joda.time.Duration
import yf.K_2

val sampleTracks: List<Track> = run {
    K_2.c()
    listOf(Tag(1L, "techno", null))
    K_2.c()
    ContentType.CHANNEL_FILTER
    // Every copy keeps this track's 243-second duration and artist.
    val track = Track(
        null, null, null, null, 1L, Duration.standardSeconds(243L),
        "Track Title Lorem ipsum dolor sit amet long", "Track Artist",
        null, null, null, null, null, null
    )
    // The first title is long and the rest are short.
    listOf(
        track.copy(title = "Track Title One Lorem sit Amet Consectetur"),
        track.copy(title = "Track Title Two"),
        track.copy(title = "Track Title Three"),
        track.copy(title = "Track Title Four"),
        track.copy(title = "Track Title Five"),
    )
}
