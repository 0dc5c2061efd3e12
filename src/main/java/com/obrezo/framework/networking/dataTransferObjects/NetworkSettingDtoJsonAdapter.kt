/*
 * Converts NetworkSettingDto to and from a JSON object with the required string fields key and
 * value. While reading, the value is held in the local value_, and the object is built only after
 * endObject, once both fields are known. A null for either key, or either key missing, throws.
 * toJson writes key and then value.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkSettingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSettingDto>() {
  /**
   * Option 0 is key and option 1 is value, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): NetworkSettingDto {
    var key: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name and its whole value, including a nested object or array, are both
          // consumed, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"key":"mtu"} the loop ends with value_ still null, so missingProperty is thrown here.
    return NetworkSettingDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSettingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = EventHelpers.newSizedString(39,
      "GeneratedJsonAdapter(NetworkSettingDto)")
}
