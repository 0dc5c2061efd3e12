/*
 * Converts ServiceDto to and from a JSON object with "key", "id" and "name" keys. fromJson fills
 * nullable locals while it walks the object and skips names it does not know. After the object
 * closes, it builds the DTO, and only a missing or null "id" is rejected. toJson always writes the
 * three names in declaration order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.core2.EventHelpers

class ServiceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "id", "name")
    /**
     * The same nullable String adapter serves both the key and the name fields.
     */
    private val keyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = EventHelpers.newSizedString(32, "GeneratedJsonAdapter(ServiceDto)")

    override fun fromJson(reader: JsonReader): ServiceDto {
        var key: String? = null
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null or an absent "key" leaves key null without error.
                0 -> key = keyAdapter.fromJson(reader)
                // id must be present and non-null, unlike key and name.
                1 -> id = idAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                2 -> name = keyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":5} gives ServiceDto(key = null, id = 5, name = null), while
        // {"key":"a"} throws missingProperty for id.
        return ServiceDto(
            key = key,
            id = id ?: throw missingProperty("id", "id", reader),
            name = name
        )
    }

    /**
     * Null key or name values are handed to the adapter as null, and the writer's serializeNulls
     * setting decides whether they appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: ServiceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value_.key)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        keyAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
