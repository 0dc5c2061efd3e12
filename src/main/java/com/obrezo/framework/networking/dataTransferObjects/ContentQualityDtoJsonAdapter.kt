/*
 * Converts ContentQualityDto to and from JSON with Moshi, mapping kiloBitrate to the kilo_bitrate
 * key. Reading dispatches each name through the options table to one of two shared adapters and
 * holds the values in nullable locals. Those values are validated only after the object is closed.
 * Writing emits all four properties in a fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonReader.Options

public class ContentQualityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentQualityDto>() {
    /**
     * The branch numbers in fromJson are positions in this list; kilo_bitrate is index 2.
     */
    private val options: Options = Options.of("id", "key", "kilo_bitrate",
            "name")

    /**
     * Shared by id and kiloBitrate, so both must be whole JSON numbers within Long range. A value
     * such as 128.5 fails instead of being truncated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
            emptySet(), "id" )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key" )

    /**
     * Example: {"id":2,"key":"hd","kilo_bitrate":4000,"name":"HD","x":0} skips x and returns
     * ContentQualityDto(2, "hd", 4000, "HD"). Without kilo_bitrate, the same input throws
     * missingProperty for kiloBitrate.
     */
    override fun fromJson(reader: JsonReader): ContentQualityDto {
        reader.beginObject()
        var id: Long? = null
        var key: String? = null
        var kiloBitrate: Long? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key",
                            reader)
                }
                2 -> {
                    // The error carries both the Kotlin name and the wire name, because they
                    // differ here.
                    kiloBitrate = longAdapter.fromJson(reader) ?: throw unexpectedNull("kiloBitrate",
                            "kilo_bitrate", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                            reader)
                }
            }
        }
        // The object is closed before the required checks, and the first absent property in
        // constructor order throws.
        reader.endObject()
        return ContentQualityDto(
            id = id ?: throw missingProperty("id", "id", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            kiloBitrate = kiloBitrate ?: throw missingProperty("kiloBitrate", "kilo_bitrate",
                    reader),
            name = name ?: throw missingProperty("name", "name", reader),
        )
    }

    /**
     * Null input throws. Otherwise the method writes id, key, kilo_bitrate and name, in that
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: ContentQualityDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("kilo_bitrate")
        longAdapter.toJson(writer, value_.kiloBitrate)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of the appended text.
        return buildString(39) { append("GeneratedJsonAdapter(ContentQualityDto)")
        }
    }
}
