/*
 * Converts QualitySettingDto to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each name against the options table, passes the value to the member adapter for
 * its type, and keeps it in a nullable local. Only after the object ends does it check that the
 * six required fields arrived. toJson writes the same seven JSON names in a fixed order, so its
 * output reads back through fromJson.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonReader.Options as NameOptions

class QualitySettingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QualitySettingDto>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this exact order.
     */
    private val options: NameOptions = NameOptions.of(
        "id", "key", "name", "position", "content_format", "content_quality", "default"
    )

    /**
     * Shared by id and position.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "id"
    )

    /**
     * Shared by key and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "key"
    )

    private val contentFormatAdapter: JsonAdapter<ContentFormatDto> =
        moshi.adapter(ContentFormatDto::class.java, emptySet(), "contentFormat")

    private val contentQualityAdapter: JsonAdapter<ContentQualityDto> =
        moshi.adapter(ContentQualityDto::class.java, emptySet(), "contentQuality")

    /**
     * Looked up as boxed Boolean, so its type is Boolean?; default is the only field stored
     * without a null or presence check.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "default")

    /**
     * The capacity 39 is exactly the result length: 21 characters of "GeneratedJsonAdapter(", 17
     * of "QualitySettingDto" and 1 for the closing parenthesis.
     */
    override fun toString() = StringBuilder(39).apply {
        append("GeneratedJsonAdapter(")
        append("QualitySettingDto")
        append(')')
    }.toString()

    /**
     * Expects the reader at an object's opening brace, and a repeated name keeps its last value. A
     * required field that is present but null fails inside the loop via unexpectedNull, while an
     * absent one fails after it via missingProperty, so {"id": 3} alone gets through the loop and
     * then fails on key.
     */
    override fun fromJson(reader: JsonReader): QualitySettingDto {
        var id: Long? = null
        var key: String? = null
        var name: String? = null
        var position: Long? = null
        var contentFormat: ContentFormatDto? = null
        var contentQuality: ContentQualityDto? = null
        var default: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw unexpectedNull("key", "key", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    position = longAdapter.fromJson(reader)
                    if (position == null) {
                        throw unexpectedNull("position", "position", reader)
                    }
                }
                4 -> {
                    contentFormat = contentFormatAdapter.fromJson(reader)
                    if (contentFormat == null) {
                        throw unexpectedNull("contentFormat", "content_format", reader)
                    }
                }
                5 -> {
                    contentQuality = contentQualityAdapter.fromJson(reader)
                    if (contentQuality == null) {
                        throw unexpectedNull("contentQuality", "content_quality", reader)
                    }
                }
                // A null from booleanAdapter is kept, and an absent "default" also leaves the
                // local null.
                6 -> {
                    default = booleanAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated top to bottom, so the first absent required field in this list
        // is the one reported.
        return QualitySettingDto(
            id = id ?: throw missingProperty("id", "id", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            position = position ?: throw missingProperty("position", "position", reader),
            contentFormat = contentFormat
                ?: throw missingProperty("contentFormat", "content_format", reader),
            contentQuality = contentQuality
                ?: throw missingProperty("contentQuality", "content_quality", reader),
            default = default
        )
    }

    /**
     * A null value_ is rejected; wrapping this adapter with nullSafe() writes null before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: QualitySettingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("position")
        longAdapter.toJson(writer, value_.position)
        writer.name("content_format")
        contentFormatAdapter.toJson(writer, value_.contentFormat)
        writer.name("content_quality")
        contentQualityAdapter.toJson(writer, value_.contentQuality)
        writer.name("default")
        booleanAdapter.toJson(writer, value_.default)
        writer.endObject()
    }
}
