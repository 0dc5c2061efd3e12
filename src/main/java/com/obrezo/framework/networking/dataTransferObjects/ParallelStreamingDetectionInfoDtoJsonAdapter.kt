/*
 * Converts ParallelStreamingDetectionInfoDto to and from a JSON object whose only recognised key
 * is network. The nested object is passed to the NetworkInfoDto adapter from Moshi, so its name
 * and key are parsed there. The network field is optional: a null or an absent key both yield
 * null, and any other key is skipped.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ParallelStreamingDetectionInfoDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ParallelStreamingDetectionInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("network")

  private val networkInfoDtoAdapter: JsonAdapter<NetworkInfoDto?> = moshi.adapter(NetworkInfoDto::class.java, emptySet(),
      "network")

  override fun fromJson(reader: JsonReader): ParallelStreamingDetectionInfoDto {
    var network: NetworkInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The result is stored without a null check, so a JSON null leaves network null instead of
        // throwing.
        0 -> network = networkInfoDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParallelStreamingDetectionInfoDto(
        network = network
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParallelStreamingDetectionInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("network")
    // A null network is written as null or dropped with its name, depending on the writer's
    // serializeNulls setting.
    networkInfoDtoAdapter.toJson(writer, value_.network)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ParallelStreamingDetectionInfoDto)"
}
