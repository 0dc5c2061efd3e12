/*
 * Moshi adapter that reads and writes NonCacheableDto as a JSON object with the single key images.
 * Reading matches each name against options, stores the map when images appears and skips any
 * other key together with its value. An absent or null images gives a DTO with null images.
 * Writing always emits the images key.
 */
package com.obrezo.framework.storage.widgets

import com.obrezo.framework.storage.widgets.WidgetDataImagesDto.NonCacheableDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

internal class WidgetDataImagesDto_NonCacheableDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NonCacheableDto>() {

    private val options: JsonReader.Options

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?>

    init {
        // selectName returns 0 for images and -1 for any other key.
        val options = JsonReader.Options.of("images")
        this.options = options
        val stringToString: ParameterizedType =
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            )
        val emptySet: Set<Annotation> = kotlin.collections.emptySet()
        val adapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter<Map<String, String>?>(stringToString, emptySet, "images")
        this.nullableMapOfStringStringAdapter = adapter
    }

    override fun fromJson(reader: JsonReader): NonCacheableDto {
        reader.beginObject()
        var images: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    images = this.nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NonCacheableDto(images)
    }

    override fun toJson(writer: JsonWriter, value: NonCacheableDto?) {
        // A null value is refused here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        this.nullableMapOfStringStringAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 57 equals the length of the literal: 21 + 19 + 1 + 15 + 1 characters.
        val sb = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(WidgetDataImagesDto.NonCacheableDto)")
        return sb.toString()
    }
}
