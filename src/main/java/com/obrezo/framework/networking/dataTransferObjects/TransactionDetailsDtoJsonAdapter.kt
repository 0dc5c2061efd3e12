/*
 * Converts between JSON objects with a "packageName" key and TransactionDetailsDto. It uses a
 * String adapter from Moshi. Reading skips unknown keys and never fails on a missing or null name.
 * Writing always emits the single key.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [TransactionDetailsDto].
 */
class TransactionDetailsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionDetailsDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("packageName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "packageName"
        )

    /**
     * The result is built with packageName null when the key is absent, so an empty object {}
     * produces TransactionDetailsDto(null).
     */
    override fun fromJson(reader: JsonReader): TransactionDetailsDto {
        var packageName: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the required fields in the other adapters, a null here is not
                    // rejected. It simply leaves packageName null.
                    packageName = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Any other key is discarded together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return TransactionDetailsDto(
            packageName = packageName
        )
    }

    override fun toJson(writer: JsonWriter, value: TransactionDetailsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The key is written even when packageName is null. stringAdapter then decides how that
        // null value appears.
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TransactionDetailsDto)"
}
