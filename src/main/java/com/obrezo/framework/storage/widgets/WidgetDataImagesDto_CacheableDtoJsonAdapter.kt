/*
 * Moshi adapter that reads and writes CacheableDto as a JSON object with the keys images and
 * cacheableImageType. Reading loops over the object's names, matches each one against options by
 * index, stores the map or the content type, and skips unknown keys. After endObject it builds the
 * DTO. images may be absent or null, but cacheableImageType is required. Writing always emits both
 * keys, in that order.
 */
package com.obrezo.framework.storage.widgets

import app.cache2.ContentType
import com.obrezo.framework.storage.widgets.WidgetDataImagesDto.CacheableDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.ParameterizedType

internal class WidgetDataImagesDto_CacheableDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CacheableDto>() {

    private val options: JsonReader.Options

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?>

    private val contentTypeAdapter: JsonAdapter<ContentType>

    init {
        // selectName returns the index of the matching name: 0 for images, 1 for
        // cacheableImageType and -1 for any other name.
        val options = JsonReader.Options.of("images", "cacheableImageType")
        this.options = options
        val stringToString: ParameterizedType =
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            )
        val emptySet: Set<Annotation> = kotlin.collections.emptySet()
        val adapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter<Map<String, String>?>(stringToString, emptySet, "images")
        this.nullableMapOfStringStringAdapter = adapter
        val emptySet1: Set<Annotation> = kotlin.collections.emptySet()
        val adapter1: JsonAdapter<ContentType> =
            moshi.adapter<ContentType>(
                ContentType::class.java,
                emptySet1, "cacheableImageType"
            )
        this.contentTypeAdapter = adapter1
    }

    override fun fromJson(reader: JsonReader): CacheableDto {
        reader.beginObject()
        var images: Map<String, String>? = null
        var cacheableImageType: ContentType? = null
        // A key that appears twice is read twice, so the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    images = this.nullableMapOfStringStringAdapter.fromJson(reader)
                1 ->
                    cacheableImageType = this.contentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cacheableImageType",
                        "cacheableImageType", reader
                    )
                -1 -> {
                    // Unknown keys, such as "extra":1, are skipped together with their values, so
                    // extra fields do not cause parsing to fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing cacheableImageType key throws the JsonDataException from missingProperty,
        // while a missing images key just leaves null.
        return CacheableDto(images,
            cacheableImageType
                ?: throw Util.missingProperty("cacheableImageType",
                    "cacheableImageType", reader))
    }

    override fun toJson(writer: JsonWriter, value: CacheableDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        this.nullableMapOfStringStringAdapter.toJson(writer, value.images)
        writer.name("cacheableImageType")
        this.contentTypeAdapter.toJson(writer, value.cacheableImageType)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 54 is exactly the length of the literal: 21 + 19 + 1 + 12 + 1 characters.
        val sb = StringBuilder(54)
        sb.append("GeneratedJsonAdapter(WidgetDataImagesDto.CacheableDto)")
        return sb.toString()
    }
}
