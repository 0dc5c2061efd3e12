/*
 * Reads and writes PaymentTypeDto as a JSON object with a single key field. fromJson skips every
 * other name along with its value. toJson writes that one field, or throws on a null DTO. Neither
 * direction requires the key, so {} parses to PaymentTypeDto(null).
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.core2.EventHelpers

class PaymentTypeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTypeDto>() {

    private val options = JsonReader.Options.of("key")

    private val keyAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): PaymentTypeDto {
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key replaces an earlier one, since the local is simply
                // reassigned.
                0 -> key = keyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentTypeDto(key)
    }

    override fun toJson(writer: JsonWriter, value: PaymentTypeDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the character count of the label.
        val sb = EventHelpers.newSizedString(36, "GeneratedJsonAdapter(PaymentTypeDto)")
        return sb.toString()
    }
}
