/*
 * Converts AudioAssetDto to and from JSON objects. Moshi supplies the Long and String adapters at
 * construction, and they handle the field values. Names are matched by index against the options
 * table. The JSON key order, size then url, differs from the constructor order.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// THIS FILE WAS GENERATED, DO NOT MODIFY
class AudioAssetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioAssetDto>() {
    /**
     * Index 0 is size and index 1 is url, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "url")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AudioAssetDto").append(')') }

    /**
     * Keys that are absent stay null, and unknown keys are skipped along with their values, so
     * {"url":"u","x":1} yields url "u" with a null size.
     */
    override fun fromJson(reader: JsonReader): AudioAssetDto {
        var size: Long? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> size = longAdapter.fromJson(reader)
                1 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes url first, so the arguments are given in the reverse of the JSON
        // order.
        return AudioAssetDto(url, size)
    }

    override fun toJson(writer: JsonWriter, value_: AudioAssetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A non-null value always produces both keys, size first.
        writer.beginObject()
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
