/*
 * Reads and writes RadioRoutineDto as a JSON object with Moshi's streaming API. fromJson collects
 * the four fields into nullable locals as their names appear and skips unknown names. It builds
 * the DTO only if all four arrived non-null. toJson writes the same four names in a fixed order,
 * and the tracks list goes to a list adapter that Moshi builds from the element type.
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

class RadioRoutineDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RadioRoutineDto>() {

    /**
     * Order matters: selectName returns the index of the matched name, and the branches in
     * fromJson are numbered to match.
     */
    private val options: NameOptions = NameOptions.of(
        "routine_id", "channel_id", "expires_on", "tracks"
    )

    /**
     * Serves both routineId and channelId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "routineId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "expiresOn"
    )

    /**
     * The parameterized List<TrackWithContextDto> type lets Moshi supply a list adapter that reads
     * each element with the TrackWithContextDto adapter.
     */
    private val tracksAdapter: JsonAdapter<List<TrackWithContextDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TrackWithContextDto::class.java
        ), emptySet(), "tracks"
    )

    /**
     * 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "RadioRoutineDto" and 1 for
     * the closing parenthesis.
     */
    override fun toString() = StringBuilder(37).apply {
        append("GeneratedJsonAdapter(")
        append("RadioRoutineDto")
        append(')')
    }.toString()

    /**
     * A name repeated in the input keeps its last value. For example,
     * {"routine_id":1,"channel_id":2,"expires_on":"x"} leaves tracks null after the loop, so
     * missingProperty fires for tracks. An explicit "tracks": null fails earlier, inside the loop,
     * through unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): RadioRoutineDto {
        var routineId: Long? = null
        var channelId: Long? = null
        var expiresOn: String? = null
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
                    routineId = longAdapter.fromJson(reader)
                    if (routineId == null) {
                        throw unexpectedNull("routineId", "routine_id", reader)
                    }
                }
                1 -> {
                    channelId = longAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw unexpectedNull("channelId", "channel_id", reader)
                    }
                }
                2 -> {
                    expiresOn = stringAdapter.fromJson(reader)
                    if (expiresOn == null) {
                        throw unexpectedNull("expiresOn", "expires_on", reader)
                    }
                }
                3 -> {
                    tracks = tracksAdapter.fromJson(reader)
                    if (tracks == null) {
                        throw unexpectedNull("tracks", "tracks", reader)
                    }
                }
            }
        }
        reader.endObject()
        return RadioRoutineDto(
            routineId = routineId ?: throw missingProperty("routineId", "routine_id", reader),
            channelId = channelId ?: throw missingProperty("channelId", "channel_id", reader),
            expiresOn = expiresOn ?: throw missingProperty("expiresOn", "expires_on", reader),
            tracks = tracks ?: throw missingProperty("tracks", "tracks", reader)
        )
    }

    /**
     * A null value_ is rejected here; nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: RadioRoutineDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routine_id")
        longAdapter.toJson(writer, value_.routineId)
        writer.name("channel_id")
        longAdapter.toJson(writer, value_.channelId)
        writer.name("expires_on")
        stringAdapter.toJson(writer, value_.expiresOn)
        writer.name("tracks")
        tracksAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }
}
