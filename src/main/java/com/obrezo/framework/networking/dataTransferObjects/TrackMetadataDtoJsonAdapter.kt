/*
 * Converts between JSON objects keyed "played_at" and "track" and TrackMetadataDto. The Moshi
 * instance passed in supplies a Long adapter for the timestamp and a TrackDto adapter for the
 * nested object, and both are created once at construction. fromJson reads keys in any order and
 * skips unknown ones. It rejects a null or absent value for either field. toJson writes both keys
 * in a fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * JSON adapter for [TrackMetadataDto].
 */
class TrackMetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackMetadataDto>() {

    /**
     * Indices 0 and 1 here are the branch numbers in fromJson, so reordering these names without
     * changing the branches would put the wrong value in each field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "played_at",
        "track"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "playedAt")

    private val trackDtoAdapter: JsonAdapter<TrackDto> =
        moshi.adapter(TrackDto::class.java, emptySet(), "track")

    /**
     * A repeated key overwrites the earlier value. For example, {"played_at": 5, "extra": 1,
     * "track": {...}} skips "extra" and yields TrackMetadataDto(5, track).
     */
    override fun fromJson(reader: JsonReader): TrackMetadataDto {
        var playedAt: Long? = null
        var track: TrackDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    playedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playedAt", "played_at", reader)
                }

                1 -> {
                    track = trackDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("track", "track", reader)
                }
                -1 -> {
                    // selectName returns -1 for an unmatched key, so the key and its whole value
                    // are consumed to keep the reader positioned at the next name.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so an absent key is only reported once the whole
        // object has been read.
        if (playedAt == null) throw Util.missingProperty("playedAt", "played_at", reader)
        if (track == null) throw Util.missingProperty("track", "track", reader)

        return TrackMetadataDto(playedAt, track)
    }

    override fun toJson(writer: JsonWriter, value: TrackMetadataDto?) {
        // This adapter writes only non-null values, so callers needing null must use the nullSafe
        // wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("played_at"); longAdapter.toJson(writer, value.playedAt)
        writer.name("track"); trackDtoAdapter.toJson(writer, value.track)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrackMetadataDto)"
}
