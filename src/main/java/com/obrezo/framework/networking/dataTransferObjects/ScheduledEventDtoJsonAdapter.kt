/*
 * Converts ScheduledEventDto to and from a JSON object of "id" and "tracks". fromJson reads names
 * in any order and skips unknown ones. It requires both fields to be present and non-null before
 * constructing the DTO. toJson writes the two names back with the same spelling, so the output
 * reads back.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonReader.Options as NameOptions

class ScheduledEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduledEventDto>() {

    /**
     * Index 0 is "id" and 1 is "tracks", matching the when branches below.
     */
    private val options: NameOptions = NameOptions.of("id", "tracks")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "id"
    )

    private val tracksAdapter: JsonAdapter<List<TrackWithContextDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TrackWithContextDto::class.java
        ), emptySet(), "tracks"
    )

    /**
     * 21 + 17 + 1 characters gives the capacity of 39.
     */
    override fun toString() = StringBuilder(39).apply {
        append("GeneratedJsonAdapter(")
        append("ScheduledEventDto")
        append(')')
    }.toString()

    /**
     * An empty object {} passes the loop untouched and then fails on id, the first argument
     * checked. {"id":5,"tracks":[]} succeeds with an empty list, since only null is rejected, not
     * emptiness.
     */
    override fun fromJson(reader: JsonReader): ScheduledEventDto {
        var id: Long? = null
        var tracks: List<TrackWithContextDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    tracks = tracksAdapter.fromJson(reader)
                    if (tracks == null) {
                        throw unexpectedNull("tracks", "tracks", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ScheduledEventDto(
            id = id ?: throw missingProperty("id", "id", reader),
            tracks = tracks ?: throw missingProperty("tracks", "tracks", reader)
        )
    }

    /**
     * Writes id before tracks; a null value_ throws, so callers that need null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ScheduledEventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("tracks")
        tracksAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }
}
