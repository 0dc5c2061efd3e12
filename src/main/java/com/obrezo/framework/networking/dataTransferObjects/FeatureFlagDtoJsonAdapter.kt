/*
 * Reads and writes FeatureFlagDto as a JSON object with a single key field. Unlike the
 * neighbouring adapters, no property is required: a missing key yields a DTO whose key is null.
 * Unknown fields are skipped.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.core2.EventHelpers

class FeatureFlagDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureFlagDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): FeatureFlagDto {
        reader.beginObject()
        var key: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The adapter's result is stored as it is, with no null check. A repeated key
                // keeps the last value.
                0 -> key = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FeatureFlagDto(key)
    }

    override fun toJson(writer: JsonWriter, value: FeatureFlagDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of the literal.
        return EventHelpers.newSizedString(36, "GeneratedJsonAdapter(FeatureFlagDto)")
    }
}
