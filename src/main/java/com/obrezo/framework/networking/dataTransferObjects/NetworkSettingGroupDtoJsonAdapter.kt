/*
 * Reads and writes NetworkSettingGroupDto as a JSON object with the string keys key and name and a
 * settings array. The settings list adapter is requested from Moshi for List<NetworkSettingDto>,
 * so each element is parsed by the adapter Moshi resolves for NetworkSettingDto. fromJson accepts
 * the keys in any order, skips unknown ones, and throws if any of the three is null or absent.
 * toJson writes key, name and settings in that order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkSettingGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSettingGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "settings")

  /**
   * This single String adapter is reused for both key and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val settingsAdapter: JsonAdapter<List<NetworkSettingDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSettingDto::class.java), emptySet(),
      "settings")

  override fun fromJson(reader: JsonReader): NetworkSettingGroupDto {
    var key: String? = null
    var name: String? = null
    var settings: List<NetworkSettingDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // If one element of the array fails to parse, the whole group fails; no item is skipped or
        // recovered.
        2 -> settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing checks run in field order, so an object that lacks both name and settings
    // reports name.
    return NetworkSettingGroupDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSettingGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("settings")
    settingsAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }

  override fun toString(): String = EventHelpers.newSizedString(44,
      "GeneratedJsonAdapter(NetworkSettingGroupDto)")
}
