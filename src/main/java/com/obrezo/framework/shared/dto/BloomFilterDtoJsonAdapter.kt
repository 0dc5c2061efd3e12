/*
 * Converts BloomFilterDto to and from JSON. While reading, the three Int fields are collected as
 * nullable locals. An explicit JSON null is rejected when the value is read, and an absent key is
 * rejected after the object closes. bits alone may be null or missing. Writing emits all four keys
 * in a fixed order.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// THIS FILE WAS GENERATED, DO NOT MODIFY
class BloomFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BloomFilterDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("size", "hashes", "seed", "bits")

    /**
     * One Int adapter is shared by size, hashes and seed.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "size")

    private val longArrayAdapter: JsonAdapter<LongArray> =
        moshi.adapter(LongArray::class.java, emptySet(), "bits")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BloomFilterDto").append(')') }

    override fun fromJson(reader: JsonReader): BloomFilterDto {
        var size: Int? = null
        var hashes: Int? = null
        var seed: Int? = null
        var bits: LongArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value, as in {"size":null}, throws the exception built by
                // Util.unexpectedNull straight away.
                0 -> size = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("size", "size", reader)
                1 -> hashes = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hashes", "hashes", reader)
                2 -> seed = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seed", "seed", reader)
                // bits accepts null, so it has no check.
                3 -> bits = longArrayAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields that never appeared are caught here: {"size":1,"hashes":2} fails on the missing
        // seed, while an absent bits simply stays null.
        return BloomFilterDto(
                size = size ?: throw Util.missingProperty("size", "size", reader),
                hashes = hashes ?: throw Util.missingProperty("hashes", "hashes", reader),
                seed = seed ?: throw Util.missingProperty("seed", "seed", reader),
                bits = bits
            )
    }

    /**
     * A null BloomFilterDto is refused outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BloomFilterDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("hashes")
        intAdapter.toJson(writer, value_.hashes)
        writer.name("seed")
        intAdapter.toJson(writer, value_.seed)
        writer.name("bits")
        longArrayAdapter.toJson(writer, value_.bits)
        writer.endObject()
    }
}
