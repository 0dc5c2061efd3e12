/*
 * Converts DataPreferencesWrapperDto to and from a single-key JSON object, handing the nested
 * value to a DataPreferencesDto adapter obtained from the same Moshi instance. Unknown keys are
 * skipped, and decoding fails unless data_preference appears with a non-null object.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DataPreferencesWrapperDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DataPreferencesWrapperDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data_preference")

  /**
   * Resolved through moshi, so whatever adapter that instance holds for DataPreferencesDto decodes
   * the nested object.
   */
  private val dataPreferenceAdapter: JsonAdapter<DataPreferencesDto> = moshi.adapter(DataPreferencesDto::class.java,
      emptySet(), "dataPreference")

  override fun fromJson(reader: JsonReader): DataPreferencesWrapperDto {
    var dataPreference: DataPreferencesDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dataPreference = dataPreferenceAdapter.fromJson(reader)
          // An explicit null value fails here; an absent key fails at construction below.
          if (dataPreference == null) {
            throw Util.unexpectedNull("dataPreference",
                "data_preference", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If data_preference never appeared, the Elvis branch throws, naming both the property and the
    // JSON key.
    return DataPreferencesWrapperDto(
        dataPreference = dataPreference ?: throw Util.missingProperty("dataPreference",
            "data_preference", reader))
  }

  override fun toJson(writer: JsonWriter, value_: DataPreferencesWrapperDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data_preference")
    dataPreferenceAdapter.toJson(writer, value_.dataPreference)
    writer.endObject()
  }

  /**
   * 47 is the character count of the literal passed with it.
   */
  override fun toString(): String = EventHelpers.newSizedString(47,
      "GeneratedJsonAdapter(DataPreferencesWrapperDto)")
}
