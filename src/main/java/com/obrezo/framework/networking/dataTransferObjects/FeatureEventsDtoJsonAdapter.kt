/*
 * Converts between FeatureEventsDto and a JSON object of three boolean flags, in both directions,
 * using one Moshi boolean adapter for every field. fromJson walks the object key by key, matches
 * each name against a precomputed options table and builds the DTO only after the object is
 * closed. toJson writes the three keys in a fixed order. All three keys are required when reading.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.core2.EventHelpers

class FeatureEventsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureEventsDto>() {
    /**
     * Index order here is the contract for the when branches in fromJson: 0 is first_time_skip, 1
     * is first_time_live_show_skip and 2 is first_time_votedown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_time_skip", "first_time_live_show_skip", "first_time_votedown")

    /**
     * This one adapter reads all three flags, although the string argument names only the first
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasSkippedATrack")

    override fun fromJson(reader: JsonReader): FeatureEventsDto {
        reader.beginObject()
        var hasSkippedATrack: Boolean? = null
        var hasSkippedAShow: Boolean? = null
        var hasDislikedATrack: Boolean? = null
        while (reader.hasNext()) {
            // Unknown names give -1, and their name and value are skipped. A repeated key
            // overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hasSkippedATrack = booleanAdapter.fromJson(reader)
                    // A null from the adapter is reported as unexpectedNull, which is distinct
                    // from the missingProperty error raised after the loop when the key never
                    // appeared.
                    if (hasSkippedATrack == null) throw Util.unexpectedNull("hasSkippedATrack", "first_time_skip", reader)
                }
                1 -> {
                    hasSkippedAShow = booleanAdapter.fromJson(reader)
                    if (hasSkippedAShow == null) throw Util.unexpectedNull("hasSkippedAShow", "first_time_live_show_skip", reader)
                }
                2 -> {
                    hasDislikedATrack = booleanAdapter.fromJson(reader)
                    if (hasDislikedATrack == null) throw Util.unexpectedNull("hasDislikedATrack", "first_time_votedown", reader)
                }
            }
        }
        reader.endObject()
        val skippedATrack: Boolean = if (hasSkippedATrack != null) hasSkippedATrack else throw Util.missingProperty("hasSkippedATrack", "first_time_skip", reader)
        return FeatureEventsDto(skippedATrack, if (hasSkippedAShow != null) hasSkippedAShow else throw Util.missingProperty("hasSkippedAShow", "first_time_live_show_skip", reader), if (hasDislikedATrack != null) hasDislikedATrack else throw Util.missingProperty("hasDislikedATrack", "first_time_votedown", reader))
    }

    override fun toJson(writer: JsonWriter, value: FeatureEventsDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("first_time_skip")
        booleanAdapter.toJson(writer, value.hasSkippedATrack)
        writer.name("first_time_live_show_skip")
        booleanAdapter.toJson(writer, value.hasSkippedAShow)
        writer.name("first_time_votedown")
        booleanAdapter.toJson(writer, value.hasDislikedATrack)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the length of the literal that follows.
        return EventHelpers.newSizedString(38, "GeneratedJsonAdapter(FeatureEventsDto)")
    }
}
