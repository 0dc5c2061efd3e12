/*
 * Maps PayloadDto to and from a flat JSON object whose snake_case keys, such as "track_id" and
 * "event_timestamp", differ from the Kotlin property names. fromJson collects each value into a
 * nullable local and builds the object only after the closing brace. toJson writes all ten keys in
 * a fixed order. Three fields, trackId, eventTimestamp and recordedAt, are non-null in the
 * constructor, so each is checked twice: once for an explicit JSON null while reading, and once
 * for absence when the object is built.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class AudioPerformanceEventDto_PayloadDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AudioPerformanceEventDto.PayloadDto>() {
  /**
   * The key order here fixes the indices selectName returns below, so "app_version" is 0 and
   * "recorded_at" is 9. Inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_version", "audio_token", "track_id",
      "channel_id", "playlist_id", "content_purpose", "action", "event_timestamp",
      "destination_timestamp", "recorded_at")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appVersion")

  /**
   * This adapter is shared by trackId and recordedAt, which are both required longs. channelId and
   * playlistId use the nullable boxed variant below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "trackId")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "channelId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "eventTimestamp")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "destinationTimestamp")

  public override fun fromJson(reader: JsonReader): AudioPerformanceEventDto.PayloadDto {
    reader.beginObject()
    var appVersion: String? = null
    var audioToken: String? = null
    // Required fields also start as null, which is how a key missing from the input is detected
    // after the loop.
    var trackId: Long? = null
    var channelId: Long? = null
    var playlistId: Long? = null
    var contentPurpose: String? = null
    var action: String? = null
    var eventTimestamp: Float? = null
    var destinationTimestamp: Float? = null
    var recordedAt: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> appVersion = this.stringAdapter.fromJson(reader)
        1 -> audioToken = this.stringAdapter.fromJson(reader)
        // An explicit null for a required key fails at once through unexpectedNull, which names
        // both the property and its JSON key.
        2 -> trackId = this.longAdapter.fromJson(reader) ?: throw unexpectedNull("trackId",
            "track_id", reader)
        3 -> channelId = this.nullableLongAdapter.fromJson(reader)
        4 -> playlistId = this.nullableLongAdapter.fromJson(reader)
        5 -> contentPurpose = this.stringAdapter.fromJson(reader)
        6 -> action = this.stringAdapter.fromJson(reader)
        7 -> eventTimestamp = this.floatAdapter.fromJson(reader) ?: throw unexpectedNull(
            "eventTimestamp", "event_timestamp", reader)
        8 -> destinationTimestamp = this.nullableFloatAdapter.fromJson(reader)
        9 -> recordedAt = this.longAdapter.fromJson(reader) ?: throw unexpectedNull("recordedAt",
            "recorded_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared reaches this point as null and throws missingProperty.
    // Optional keys simply stay null.
    return AudioPerformanceEventDto.PayloadDto(
      appVersion = appVersion,
      audioToken = audioToken,
      trackId = trackId ?: throw missingProperty("trackId", "track_id", reader),
      channelId = channelId,
      playlistId = playlistId,
      contentPurpose = contentPurpose,
      action = action,
      eventTimestamp = eventTimestamp ?: throw missingProperty("eventTimestamp", "event_timestamp",
          reader),
      destinationTimestamp = destinationTimestamp,
      recordedAt = recordedAt ?: throw missingProperty("recordedAt", "recorded_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AudioPerformanceEventDto.PayloadDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields are passed to their adapters even when null. Whether such a key then appears
    // in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("app_version")
    this.stringAdapter.toJson(writer, value_.appVersion)
    writer.name("audio_token")
    this.stringAdapter.toJson(writer, value_.audioToken)
    writer.name("track_id")
    this.longAdapter.toJson(writer, value_.trackId)
    writer.name("channel_id")
    this.nullableLongAdapter.toJson(writer, value_.channelId)
    writer.name("playlist_id")
    this.nullableLongAdapter.toJson(writer, value_.playlistId)
    writer.name("content_purpose")
    this.stringAdapter.toJson(writer, value_.contentPurpose)
    writer.name("action")
    this.stringAdapter.toJson(writer, value_.action)
    writer.name("event_timestamp")
    this.floatAdapter.toJson(writer, value_.eventTimestamp)
    writer.name("destination_timestamp")
    this.nullableFloatAdapter.toJson(writer, value_.destinationTimestamp)
    writer.name("recorded_at")
    this.longAdapter.toJson(writer, value_.recordedAt)
    writer.endObject()
  }

  /**
   * 57 = 21 characters of prefix + 35 of the type name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("AudioPerformanceEventDto.PayloadDto").append(')')
    }
}
