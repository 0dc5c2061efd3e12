/*
 * Holds a track's identity, display text, access level, content, votes, artist and image map. From
 * these it derives a display name, label, playback URI and availability. withContext copies every
 * field into a TrackWithContext, with the given player kind and time as startsAt.
 */
package app.cache2

import labels.Labeled
import org.joda.time.DateTime
import org.joda.time.Duration
import player.PlayerKind

open class Track(val trackId: Long,
                 val length: Duration?,
                 val displayTitle: String?,
                 val displayArtist: String?,
                 val mix: Boolean?,
                 val contentAccessibility: AccessLevel?,

                 /**
                  * Content of the track
                  */
                 val content: Content?,

                 val allaLin: AllaLin?,
                 /**
                  * Artist metadata for the track
                  */
                 val artist: Artist?,

                 // Images of the track
                 images: Map<*, *>?,


                 ) : ProfileRegistry, Labeled {
    private val images = images

    /**
     * The image map passed in is served as the profile map.
     */
    override fun getProfileMap(): Map<*, *>? = images

    /**
     * Computed once at construction; for example, id 7 with artist "A" and title "B" gives
     * Track(#7|"A - B").
     */
    override val label = "Track(#$trackId|\"${getDisplayName()}\")"

    /**
     * Null when content or its assets are null, or the asset list is empty.
     */
    val uri get() = content?.audioAssets?.firstOrNull()?.uri

    fun getDisplayName(): String = StringBuilder().let { s ->
        val artist = displayArtist
        s.append(artist)
        val title = displayTitle
        s.append(title)
        // Inserting at artist.length puts the separator between the two parts, so "A" and "B"
        // become "A - B"; if either is empty they are joined with no separator.
        if(!artist.isNullOrEmpty() && !title.isNullOrEmpty()) s.insert(artist.length, " - ")
        s.toString()
    }

    /**
     * Requires Allowed or Purchased access and interactive content; null content counts as
     * unavailable.
     */
    val isAvailable
        get() = this.let {
            (it.contentAccessibility == AccessLevel.Allowed || it.contentAccessibility == AccessLevel.Purchased)
                    && it.content?.interactive == true
        }

    /**
     * Just apply a player context to this track
     */
    fun withContext(playerContext: PlayerKind?, time: DateTime?) = TrackWithContext(
        playerContext,
        null,
        time,
        null,
        trackId,
        length,
        displayTitle, displayArtist, mix, contentAccessibility,
        content, allaLin, artist, profileMap
    )
}
