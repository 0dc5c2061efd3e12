/*
 * Converts SkipRulesetDto to and from a JSON object with snake_case keys. The options table maps
 * each key to a when branch in fromJson. The three required fields, window_unit, window_duration
 * and limit, throw on a JSON null as they are read, and throw again if they are absent once the
 * object is closed. The two optional fields become null when they are missing or null. toJson
 * writes all five keys in the same fixed order as the options table.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.core2.EventHelpers

class SkipRulesetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SkipRulesetDto>() {
    /**
     * selectName indexes follow this order: 0 window_unit, 1 window_duration, 2 limit, 3
     * skips_remaining, 4 expires_at, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("window_unit", "window_duration", "limit", "skips_remaining", "expires_at")
    private val unitAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")
    private val windowDurationAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "windowDuration")
    /**
     * The boxed Integer type gives a null-tolerant adapter, so "skips_remaining": null reads as
     * null instead of failing like the primitive Int adapter above.
     */
    private val skipsRemainingAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "skipsRemaining")
    private val expiresAtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "expiresAt")

    override fun toString(): String = EventHelpers.newSizedString(36, "GeneratedJsonAdapter(SkipRulesetDto)")

    override fun fromJson(reader: JsonReader): SkipRulesetDto {
        var unit: String? = null
        var windowDuration: Int? = null
        var limit: Int? = null
        var skipsRemaining: Int? = null
        var expiresAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unit = unitAdapter.fromJson(reader)
                    ?: throw unexpectedNull("unit", "window_unit", reader)
                1 -> windowDuration = windowDurationAdapter.fromJson(reader)
                    ?: throw unexpectedNull("windowDuration", "window_duration", reader)
                // limit reuses the Int adapter created for windowDuration, since both are non-null
                // integers.
                2 -> limit = windowDurationAdapter.fromJson(reader)
                    ?: throw unexpectedNull("limit", "limit", reader)
                // An explicit JSON null and an absent key both leave skipsRemaining null.
                3 -> skipsRemaining = skipsRemainingAdapter.fromJson(reader)
                4 -> expiresAt = expiresAtAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"window_unit":"day","window_duration":1,"limit":3} gives skipsRemaining =
        // null and expiresAt = null, while dropping "limit" throws missingProperty("limit",
        // "limit").
        return SkipRulesetDto(
            unit = unit ?: throw missingProperty("unit", "window_unit", reader),
            windowDuration = windowDuration ?: throw missingProperty("windowDuration", "window_duration", reader),
            limit = limit ?: throw missingProperty("limit", "limit", reader),
            skipsRemaining = skipsRemaining,
            expiresAt = expiresAt
        )
    }

    /**
     * Requires a non-null value; limit is written through the same adapter as windowDuration, and
     * the nullable fields pass null straight to their adapters.
     */
    override fun toJson(writer: JsonWriter, value_: SkipRulesetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("window_unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("window_duration")
        windowDurationAdapter.toJson(writer, value_.windowDuration)
        writer.name("limit")
        windowDurationAdapter.toJson(writer, value_.limit)
        writer.name("skips_remaining")
        skipsRemainingAdapter.toJson(writer, value_.skipsRemaining)
        writer.name("expires_at")
        expiresAtAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }
}
