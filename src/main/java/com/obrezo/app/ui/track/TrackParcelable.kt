/*
 * Carries a track, its votes, its episode context and its images across Android Parcels, and
 * converts the cache's Track and ShowEpisode into these parcelable forms. Each class writes its
 * fields in a fixed order, and its Parcel constructor reads them back in that same order. Nested
 * values are written inline through writeToParcel or the private writeOptional and writeStringMap
 * helpers rather than as tagged parcelables, so a reader must know which type comes next.
 * TrackDialogDataParcelable's context goes through writeParcelable, which records the class.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable
import app.cache2.AccessLevel
import app.cache2.AllaLin
import app.cache2.BloomFilter
import app.cache2.Content
import app.cache2.ShowEpisode
import app.cache2.Track
import app.cache2.TrackWithContext
import org.joda.time.DateTime
import org.joda.time.Duration
import player.PlayerKind

/** A track's votes, as the dialog's arguments carry them. */
data class AllaLinParcelable(
    val up: Int,
    val down: Int,
    val whoUpvoted: BloomFilterParcelable,
    val whoDownvoted: BloomFilterParcelable,
) : Parcelable {
    /**
     * Reads in the write order: up, down, then the two filters. Each filter is parsed straight
     * from the parcel with no presence flag, so neither may be absent.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), BloomFilterParcelable(parcel), BloomFilterParcelable(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(up)
        parcel.writeInt(down)
        whoUpvoted.writeToParcel(parcel, flags)
        whoDownvoted.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AllaLinParcelable> {
        override fun createFromParcel(parcel: Parcel) = AllaLinParcelable(parcel)
        override fun newArray(size: Int): Array<AllaLinParcelable?> = arrayOfNulls(size)
    }
}

/** The track the dialog shows; its images travel in [TrackDialogDataParcelable]. */
data class TrackParcelable(
    val trackId: Long,
    val length: Duration?,
    val displayTitle: String?,
    val displayArtist: String?,
    val mix: Boolean?,
    val contentAccessibility: AccessLevel?,
    val content: ContentParcelable?,
    val allaLin: AllaLinParcelable?,
    val artist: ArtistParcelable?,
) : Parcelable {
    /**
     * Must mirror writeToParcel field for field. Duration and AccessLevel come back through Java
     * serialization, mix through the type-tagged readValue so a null Boolean survives, and the
     * three nested objects through a 0/1 presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(), parcel.readSerializable() as Duration?, parcel.readString(), parcel.readString(),
        parcel.readValue(null) as Boolean?, parcel.readSerializable() as AccessLevel?,
        parcel.readOptional { ContentParcelable(it) }, parcel.readOptional { AllaLinParcelable(it) }, parcel.readOptional { ArtistParcelable(it) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(trackId)
        parcel.writeSerializable(length)
        parcel.writeString(displayTitle)
        parcel.writeString(displayArtist)
        parcel.writeValue(mix)
        parcel.writeSerializable(contentAccessibility)
        // For a null content only the flag 0 is written, and the next field follows immediately.
        parcel.writeOptional(content, flags)
        parcel.writeOptional(allaLin, flags)
        parcel.writeOptional(artist, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackParcelable> {
        override fun createFromParcel(parcel: Parcel) = TrackParcelable(parcel)
        override fun newArray(size: Int): Array<TrackParcelable?> = arrayOfNulls(size)
    }
}

/** A track of a show episode, with its place in the episode's playback. */
data class TrackWithContextParcelable(
    val track: TrackParcelable,
    val images: Map<String, String>?,
    val expiresOn: DateTime?,
    val startsAt: DateTime?,
    val playerContext: PlayerKind?,
) : Parcelable {
    /**
     * These getters forward to the wrapped track so callers can use this like a TrackParcelable.
     */
    val trackId get() = track.trackId
    val length get() = track.length
    val displayTitle get() = track.displayTitle
    val displayArtist get() = track.displayArtist
    val mix get() = track.mix
    val contentAccessibility get() = track.contentAccessibility
    val content get() = track.content
    val allaLin get() = track.allaLin
    val artist get() = track.artist

    /**
     * The track's fields come first, inline, followed by the image map and the three serialized
     * values, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        TrackParcelable(parcel), parcel.readStringMap(), parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?, parcel.readSerializable() as PlayerKind?,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        track.writeToParcel(parcel, flags)
        parcel.writeStringMap(images)
        parcel.writeSerializable(expiresOn)
        parcel.writeSerializable(startsAt)
        parcel.writeSerializable(playerContext)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackWithContextParcelable> {
        override fun createFromParcel(parcel: Parcel) = TrackWithContextParcelable(parcel)
        override fun newArray(size: Int): Array<TrackWithContextParcelable?> = arrayOfNulls(size)
    }
}

/** What the track dialog opens on: the track, where it was heard, and the track's images. */
data class TrackDialogDataParcelable(
    val track: TrackParcelable,
    val contextData: TrackDialogContextData,
    val images: Map<String, String>?,
) : Parcelable {
    /**
     * contextData is non-null when written, so the !! holds for parcels this class wrote.
     */
    constructor(parcel: Parcel) : this(
        TrackParcelable(parcel),
        parcel.readParcelable<TrackDialogContextData>(TrackDialogContextData::class.java.classLoader)!!,
        parcel.readStringMap(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        track.writeToParcel(parcel, flags)
        parcel.writeParcelable(contextData, flags)
        parcel.writeStringMap(images)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackDialogDataParcelable> {
        override fun createFromParcel(parcel: Parcel) = TrackDialogDataParcelable(parcel)
        override fun newArray(size: Int): Array<TrackDialogDataParcelable?> = arrayOfNulls(size)
    }
}

/**
 * Copies each scalar field and converts the nested content, votes and artist only when present,
 * mapping each audio asset to its size and uri.
 */
fun Track.toTrackParcelable(): TrackParcelable = TrackParcelable(
    trackId, length, displayTitle, displayArtist, mix, contentAccessibility,
    content?.let { c -> ContentParcelable(c.audioAssets?.map { AudioAssetParcelable(it.size, it.uri) }, c.interactive, c.length, c.playheadOffset) },
    allaLin?.let { AllaLinParcelable(it.up, it.down, it.whoUpvoted.toParcelable(), it.whoDownvoted.toParcelable()) },
    artist?.let { ArtistParcelable(it.id, it.name, it.shortBiography) },
)

/** A show episode for the track dialog's show context, with each of its tracks. */
@Suppress("UNCHECKED_CAST")
fun ShowEpisode.toShowEpisodeParcelable(): ShowEpisodeParcelable = ShowEpisodeParcelable(
    ShowParcelable(show.name, show.slug, show.id),
    EpisodeParcelable(
        episode.slug, episode.startAt, episode.artistsTagline,
        ArrayList(episode.tracks.map { TrackWithContextParcelable(it.toTrackParcelable(), it.getProfileMap() as Map<String, String>?, it.expiresOn, it.startsAt, it.playerContext) }),
        episode.isFree,
    ),
    channelId,
)

/**
 * Copies size, hashes, seed and bits unchanged.
 */
private fun BloomFilter.toParcelable() = BloomFilterParcelable(size, hashes, seed, bits)

/**
 * Writes 1 and then the value's own fields, or 0 alone for null; readOptional reads it back.
 */
private fun <T : Parcelable> Parcel.writeOptional(value: T?, flags: Int) {
    writeInt(if (value == null) 0 else 1)
    value?.writeToParcel(this, flags)
}

/**
 * Any flag other than 0 means a value follows.
 */
private fun <T> Parcel.readOptional(read: (Parcel) -> T): T? = if (readInt() == 0) null else read(this)

private fun Parcel.writeStringMap(map: Map<String, String>?) {
    // -1 marks a null map, so it stays distinct from an empty one (0); a map {a=b} is written as
    // 1, "a", "b".
    writeInt(map?.size ?: -1)
    map?.forEach { (key, value) -> writeString(key); writeString(value) }
}

private fun Parcel.readStringMap(): Map<String, String>? {
    val size = readInt()
    if (size < 0) return null
    // LinkedHashMap keeps the written entry order. writeStringMap writes only non-null keys and
    // values, so the !! holds for parcels it produced.
    return LinkedHashMap<String, String>().apply { repeat(size) { put(readString()!!, readString()!!) } }
}
