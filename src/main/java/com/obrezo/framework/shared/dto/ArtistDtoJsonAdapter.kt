/*
 * Converts ArtistDto to and from JSON objects. Property names are matched by index against a
 * shared options table, and values are handed to Long and String adapters that are obtained from
 * the given Moshi instance at construction. Reading and writing use the same three keys.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// THIS FILE WAS GENERATED, DO NOT MODIFY
class ArtistDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArtistDto>() {
    /**
     * The position in this list fixes the fromJson branches: 0 is id, 1 is name and 2 is
     * bio_short.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "bio_short")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * This single String adapter serves both name and bio_short.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ArtistDto").append(')') }

    /**
     * Keys that are missing leave their field null, so {} yields ArtistDto(null, null, null). A
     * key that repeats keeps its last value, and unknown keys are skipped together with their
     * values.
     */
    override fun fromJson(reader: JsonReader): ArtistDto {
        var id: Long? = null
        var name: String? = null
        var shortBiography: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> shortBiography = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArtistDto(id, name, shortBiography)
    }

    override fun toJson(writer: JsonWriter, value_: ArtistDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in a fixed order, whatever the field holds.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("bio_short")
        stringAdapter.toJson(writer, value_.shortBiography)
        writer.endObject()
    }
}
