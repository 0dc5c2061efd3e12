/*
 * Reads and writes AudioPerformanceEventDto as a JSON object with an "event" string and a nested
 * "payload" object, which is handed to the PayloadDto adapter obtained from Moshi. Both fields are
 * nullable, so fromJson accepts an object that lacks either key and leaves that field null. A
 * repeated key keeps its last value.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AudioPerformanceEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AudioPerformanceEventDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "payload")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "event")

  private val payloadDtoAdapter: JsonAdapter<AudioPerformanceEventDto.PayloadDto?> =
      moshi.adapter(AudioPerformanceEventDto.PayloadDto::class.java, emptySet(), "payload")

  public override fun fromJson(reader: JsonReader): AudioPerformanceEventDto {
    reader.beginObject()
    var event: String? = null
    var payload: AudioPerformanceEventDto.PayloadDto? = null
    while (reader.hasNext()) {
      // The indices follow the Options order: "event" is 0 and "payload" is 1. A result of -1
      // marks an unrecognized key, which is skipped whole.
      when (reader.selectName(this.options)) {
        0 -> event = this.stringAdapter.fromJson(reader)
        1 -> payload = this.payloadDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AudioPerformanceEventDto(
      event = event,
      payload = payload
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AudioPerformanceEventDto?): Unit {
    // A null root value is refused here; to write nullable values, wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    this.stringAdapter.toJson(writer, value_.event)
    writer.name("payload")
    this.payloadDtoAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }

  /**
   * 46 = 21 prefix characters + 24 of "AudioPerformanceEventDto" + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AudioPerformanceEventDto").append(')')
    }
}
