/*
 * Converts the track response into the app's Track, mapping the nested content, votes and artist
 * when present and leaving them null otherwise; an access level with no matching id becomes null.
 */
package mapping

import app.cache2.AccessLevel
import app.cache2.AllaLin
import app.cache2.Artist
import app.cache2.AudioAsset
import app.cache2.BloomFilter
import app.cache2.Content
import app.cache2.Track
import com.obrezo.framework.networking.dataTransferObjects.AllaLinDto
import com.obrezo.framework.networking.dataTransferObjects.BloomFilterDto
import com.obrezo.framework.networking.dataTransferObjects.ContentDto
import com.obrezo.framework.networking.dataTransferObjects.TrackDto
import java.net.URI
import org.joda.time.Duration

/** The track as `GET tracks/{id}` answers it, as the app's model. */
fun TrackDto.toTrack(): Track = Track(
    id,
    lengthSeconds?.let { Duration.standardSeconds(it.toLong()) },
    displayTitle,
    displayArtist,
    mix,
    AccessLevel.values().firstOrNull { it.id == contentAccessibility },
    content?.toContent(),
    votes?.toAllaLin(),
    artist?.let { Artist(it.id, it.name, it.shortBiography) },
    images,
)

/**
 * Seconds become milliseconds by multiplying by 1000 and truncating, so 3 gives 3000 ms. A
 * protocol-relative asset url gains https, and one that fails to parse as a URI becomes null.
 */
private fun ContentDto.toContent() = Content(
    audioAssets?.map { AudioAsset(it.size, it.url?.let { url -> runCatching { URI(if (url.startsWith("//")) "https:$url" else url) }.getOrNull() }) },
    interactive ?: false,
    length?.let { Duration.millis((it * 1000).toLong()) },
    playheadOffset?.let { Duration.millis((it * 1000).toLong()) },
)

/**
 * Both voter sets are copied field by field into bloom filters.
 */
private fun AllaLinDto.toAllaLin() = AllaLin(up, down, whoUpvoted.toBloomFilter(), whoDownvoted.toBloomFilter())

private fun BloomFilterDto.toBloomFilter() = BloomFilter(size, hashes, seed, bits)
