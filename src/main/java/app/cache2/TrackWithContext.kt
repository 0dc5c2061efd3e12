/*
 * Extends Track with player kind, expiry, start time and event id. The underscored parameters go
 * straight to the Track constructor, so the object is a Track, and data class equality and copy
 * cover all fourteen values. Track.withContext builds one with null expiry and event id.
 */
package app.cache2

import org.joda.time.DateTime
import org.joda.time.Duration
import player.PlayerKind

/**
 * Associates a [PlayerKind] with a [Track].
 */
data class TrackWithContext internal constructor(
        val playerContext: PlayerKind?,
        val expiresOn: DateTime?,
        /**
         * The time at which the track starts
         */
        val startsAt: DateTime?,

        val eventId: Long?,
        val _id: Long,
        val _length: Duration?,
        val _displayTitle: String?,
        val _displayArtist: String?,
        val _mix: Boolean?,
        val _contentAccessibility: AccessLevel?,
        val _content: Content?,
        val _allaLin: AllaLin?,
        val _artist: Artist?,
        val _images: Map<*, *>?,

        ) : Track(_id, _length, _displayTitle, _displayArtist, _mix, _contentAccessibility, _content, _allaLin, _artist, _images) {
    /**
     * Replaces the generated text so that it lists all fourteen constructor values; derived Track
     * values such as label and uri are left out.
     */
    override fun toString(): String {
        val s = "TrackWithContext(" +
                "playerContext=$playerContext, " +
                "expiresOn=$expiresOn, " +
                "startsAt=$startsAt, " +
                "eventId=$eventId, " +
                "_id=$_id, " +
                "_length=$_length, " +
                "_displayTitle=$_displayTitle, " +
                "_displayArtist=$_displayArtist, " +
                "_mix=$_mix, " +
                "_contentAccessibility=$_contentAccessibility, " +
                "_content=$_content, " +
                "_allaLin=$_allaLin, " +
                "_artist=$_artist, " +
                "_images=$_images" + ")"
        return s
    }
}
