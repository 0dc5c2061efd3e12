/*
 * Maps NetworkInfoDto to and from a JSON object with the optional string keys name and key. Unlike
 * the adapters with required fields, fromJson never throws over a null or absent field: both cases
 * leave the property null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "key")

  /**
   * One nullable String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): NetworkInfoDto {
    var name: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate of the name key overwrites the earlier value, even with null.
        0 -> name = stringAdapter.fromJson(reader)
        1 -> key = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkInfoDto(
        name = name,
        key = key
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // Whether a null name is written as null or the pair is dropped depends on the writer's
    // serializeNulls setting.
    stringAdapter.toJson(writer, value_.name)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetworkInfoDto)"
}
