/*
 * Reads and writes ChannelCurrentTrackDto as a JSON object with "channel_id", "channel_key" and an
 * optional "track" object, which is handed to the CurrentTrackDto adapter from Moshi. channel_id
 * and channel_key must be present and non-null: an explicit null fails while reading, and an
 * absent key fails when the object is built. Unknown keys are skipped, and a repeated key keeps
 * its last value.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ChannelCurrentTrackDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelCurrentTrackDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "channel_key", "track")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "channelId")

  /**
   * A JSON null read through this adapter is caught by the unexpectedNull check below rather than
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "channelKey")

  private val trackAdapter: JsonAdapter<CurrentTrackDto?> =
      moshi.adapter(CurrentTrackDto::class.java, emptySet(), "track")

  public override fun fromJson(reader: JsonReader): ChannelCurrentTrackDto {
    reader.beginObject()
    var channelId: Long? = null
    var channelKey: String? = null
    var track: CurrentTrackDto? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> channelId = this.longAdapter.fromJson(reader) ?: throw unexpectedNull("channelId",
            "channel_id", reader)
        1 -> channelKey = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("channelKey",
            "channel_key", reader)
        // A null or missing "track" is accepted and leaves track null.
        2 -> track = this.trackAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChannelCurrentTrackDto(
      channelId = channelId ?: throw missingProperty("channelId", "channel_id", reader),
      channelKey = channelKey ?: throw missingProperty("channelKey", "channel_key", reader),
      track = track
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChannelCurrentTrackDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order. A null track is still passed to its adapter, and
    // whether the key is emitted then depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("channel_id")
    this.longAdapter.toJson(writer, value_.channelId)
    writer.name("channel_key")
    this.stringAdapter.toJson(writer, value_.channelKey)
    writer.name("track")
    this.trackAdapter.toJson(writer, value_.track)
    writer.endObject()
  }

  /**
   * 44 = 21 prefix characters + 22 of "ChannelCurrentTrackDto" + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChannelCurrentTrackDto").append(')')
    }
}
