/*
 * Reads and writes MemberAvailabilityDto, where available is a required boolean and network_name
 * is an optional string with a Kotlin default. fromJson records in a bitmask which defaulted
 * parameters were present. It then builds the DTO either through the primary constructor or,
 * reflectively, through Kotlin's synthetic defaults constructor. That constructor is looked up
 * once and cached.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.core2.EventHelpers
import java.lang.reflect.Constructor

class MemberAvailabilityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MemberAvailabilityDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("available", "network_name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isEmailVacant")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "networkName")

    /**
     * Volatile, so a constructor resolved on one thread is seen by other threads. If two threads
     * race, both may look it up, which only repeats the same result.
     */
    @Volatile
    private var cachedConstructor: Constructor<MemberAvailabilityDto>? = null

    override fun fromJson(reader: JsonReader): MemberAvailabilityDto {
        var constructor: Constructor<MemberAvailabilityDto>?
        reader.beginObject()
        var isEmailVacant: Boolean? = null
        var networkName: String? = null
        // All bits set means every defaulted parameter still takes its default. Clearing bit 1
        // (value 2) marks networkName as supplied, which turns -1 into -3.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isEmailVacant = booleanAdapter.fromJson(reader)
                    if (isEmailVacant == null) throw Util.unexpectedNull("isEmailVacant", "available", reader)
                }
                1 -> {
                    networkName = stringAdapter.fromJson(reader)
                    // Set even when the JSON value is null, because an explicit null still counts
                    // as supplied.
                    mask = -3
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used
        if (mask == -3) {
            val emailVacant: Boolean = if (isEmailVacant != null) isEmailVacant else throw Util.missingProperty("isEmailVacant", "available", reader)
            return MemberAvailabilityDto(emailVacant, networkName)
        }
        // Otherwise the synthetic defaults constructor applies the missing default values
        if (cachedConstructor.also { constructor = it } == null) {
            // The signature is the two properties, the Int mask and Moshi's marker for Kotlin's
            // defaults constructor. With mask -1, that constructor fills networkName with its
            // default.
            constructor = MemberAvailabilityDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            cachedConstructor = constructor
        }
        if (isEmailVacant == null) throw Util.missingProperty("isEmailVacant", "available", reader)
        val localConstructor = constructor
        val newInstance: Any = localConstructor!!.newInstance(isEmailVacant, networkName, mask, null)
        return newInstance as MemberAvailabilityDto
    }

    override fun toJson(writer: JsonWriter, value: MemberAvailabilityDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("available")
        booleanAdapter.toJson(writer, value.isEmailVacant)
        writer.name("network_name")
        stringAdapter.toJson(writer, value.networkName)
        writer.endObject()
    }

    override fun toString(): String {
        return EventHelpers.newSizedString(43, "GeneratedJsonAdapter(MemberAvailabilityDto)")
    }
}
