/*
 * Converts PingResponseDto to and from a JSON object with the keys time, api_version, country and
 * ip, all optional. Two adapters serve all four fields: a String adapter is shared by time,
 * country and ip, and a Double adapter handles api_version. Unknown keys are skipped, and a
 * missing key leaves its field null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.core2.EventHelpers

class PingResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PingResponseDto>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("time", "api_version", "country", "ip")

  private val timeAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "time")

  /**
   * javaObjectType asks Moshi for the boxed Double type, so a JSON null reads as null instead of
   * being refused as a primitive.
   */
  private val apiVersionAdapter: JsonAdapter<Double?> =
    moshi.adapter(Double::class.javaObjectType, emptySet(), "apiVersion")

  override fun fromJson(reader: JsonReader): PingResponseDto {
    var time: String? = null
    var apiVersion: Double? = null
    var country: String? = null
    var ip: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> time = timeAdapter.fromJson(reader)
        1 -> apiVersion = apiVersionAdapter.fromJson(reader)
        2 -> country = timeAdapter.fromJson(reader)
        3 -> ip = timeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"api_version":2.5,"extra":1} yields PingResponseDto(null, 2.5, null, null), with
    // extra skipped.
    return PingResponseDto(time, apiVersion, country, ip)
  }

  override fun toJson(writer: JsonWriter, value: PingResponseDto?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in " +
          ".nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("api_version")
    apiVersionAdapter.toJson(writer, value.apiVersion)
    writer.name("country")
    timeAdapter.toJson(writer, value.country)
    writer.name("ip")
    timeAdapter.toJson(writer, value.ip)
    writer.endObject()
  }

  override fun toString(): String {
    // 37 is the character count of the label.
    val sb = EventHelpers.newSizedString(37, "GeneratedJsonAdapter(PingResponseDto)")
    return sb.toString()
  }
}
