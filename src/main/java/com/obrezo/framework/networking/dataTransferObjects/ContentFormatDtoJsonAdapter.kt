/*
 * Reads and writes ContentFormatDto as a JSON object through Moshi. fromJson matches each name
 * against the options table and decodes it with one of two shared adapters. It keeps the values in
 * nullable locals, which are checked only after the object closes. toJson writes the five
 * properties in a fixed order under their wire names, with mime_type standing for mimeType.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonReader.Options

public class ContentFormatDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentFormatDto>() {
    /**
     * selectName returns a position in this list, and the when branches 0 to 4 assume exactly this
     * order.
     */
    private val options: Options = Options.of("id", "extension", "key",
            "mime_type", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
            emptySet(), "id" )

    /**
     * Used for all four String properties. "extension" is only the label used in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "extension" )

    /**
     * Unknown keys are skipped, a repeated key keeps its last value, and a null value is rejected
     * at once. Example: {"id":1,"key":"k","name":"n","extension":"e"} reads everything except
     * mime_type, so the build throws missingProperty for mimeType/mime_type.
     */
    override fun fromJson(reader: JsonReader): ContentFormatDto {
        reader.beginObject()
        var id: Long? = null
        var extension: String? = null
        var key: String? = null
        var mimeType: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping the name and then its value leaves the reader on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    extension = stringAdapter.fromJson(reader) ?: throw unexpectedNull("extension",
                            "extension", reader)
                }
                2 -> {
                    key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key",
                            reader)
                }
                3 -> {
                    mimeType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mimeType",
                            "mime_type", reader)
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                            reader)
                }
            }
        }
        // Validation waits until here, because absence is known only after every name has been
        // seen.
        reader.endObject()
        return ContentFormatDto(
            id = id ?: throw missingProperty("id", "id", reader),
            extension = extension ?: throw missingProperty("extension", "extension", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            mimeType = mimeType ?: throw missingProperty("mimeType", "mime_type", reader),
            name = name ?: throw missingProperty("name", "name", reader),
        )
    }

    /**
     * Null input throws rather than writing JSON null. Otherwise the keys come out in declaration
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: ContentFormatDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("extension")
        stringAdapter.toJson(writer, value_.extension)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("mime_type")
        stringAdapter.toJson(writer, value_.mimeType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 equals the length of the appended text, so the builder never grows.
        return buildString(38) { append("GeneratedJsonAdapter(ContentFormatDto)")
        }
    }
}
