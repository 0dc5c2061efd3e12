/*
 * Converts between DrariViaDto and a JSON object, one key at a time. Reading puts each known key
 * into a nullable local and skips unknown keys. It builds the object only after the closing brace.
 * Writing emits all four keys in a fixed order. Both directions hand values to the adapters held
 * in fields, which are fetched once from the Moshi instance when the adapter is built.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrariViaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DrariViaDto>() {


    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "activated_at",
            "expires_at",
            "duration_days")


    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    // Shared by the nullable "activated_at" and "expires_at" fields.
    private val activatedAtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activatedAt")
    private val durationDaysAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "durationDays")






    override fun fromJson(reader: JsonReader): DrariViaDto {
        var status : String? = null
        var activatedAt : String? = null
        var expiresAt : String? = null
        var durationDays : Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null for status or
            // duration_days throws at once, while a missing one fails only after endObject.
            when (reader.selectName(options)) {
                0 -> {
                    status  = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> {
                    // Null and absent are treated alike here:
                    // {"status":"active","duration_days":30} yields activatedAt and expiresAt both
                    // null and durationDays 30.
                    activatedAt =activatedAtAdapter.fromJson(reader)
                }
                2 -> {
                    expiresAt =activatedAtAdapter.fromJson(reader)
                }
                3 -> {
                    durationDays =   durationDaysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationDays", "duration_days", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return DrariViaDto(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                activatedAt = activatedAt,
                expiresAt = expiresAt,
                durationDays = durationDays ?: throw Util.missingProperty("durationDays", "duration_days", reader)
        )
    }

    /**
     * A null DTO is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DrariViaDto?) {
         if (value_ == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }

        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("activated_at")
        activatedAtAdapter.toJson(writer, value_.activatedAt)
        writer.name("expires_at")
        activatedAtAdapter.toJson(writer, value_.expiresAt)
        writer.name("duration_days")
        durationDaysAdapter.toJson(writer, value_.durationDays)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(DrariViaDto)") }

}
