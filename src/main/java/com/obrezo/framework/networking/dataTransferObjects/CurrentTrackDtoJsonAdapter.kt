/*
 * Converts CurrentTrackDto to and from a JSON object through Moshi. fromJson walks the object's
 * keys and maps each one to an index through options. It decodes each value with one of three
 * delegate adapters, which are fetched once from the Moshi instance. toJson writes the same five
 * keys in a fixed order. Only id must be present and non-null, so the other four fields come back
 * null when absent.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CurrentTrackDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentTrackDto>() {
  /**
   * Key order here fixes the indices selectName returns, so "id" is 0 and "duration" is 4 in the
   * when below; reordering one requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "display_artist", "display_title", "start_time", "duration")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  /**
   * One String adapter serves display_artist, display_title and start_time alike.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "displayArtist")

  /**
   * javaObjectType asks for the boxed Float, whose adapter lets a JSON null through as null.
   */
  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
      "durationSeconds")

  override fun fromJson(reader: JsonReader): CurrentTrackDto {
    var id: Long? = null
    var displayArtist: String? = null
    var displayTitle: String? = null
    var startTime: String? = null
    var durationSeconds: Float? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          // A JSON null for id fails here, which is distinct from a missing id key; that case
          // fails after the loop.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> displayArtist = stringAdapter.fromJson(reader)
        2 -> displayTitle = stringAdapter.fromJson(reader)
        3 -> startTime = stringAdapter.fromJson(reader)
        4 -> durationSeconds = floatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CurrentTrackDto(
        id = id ?: throw Util.missingProperty("id",
            "id", reader),
        displayArtist = displayArtist,
        displayTitle = displayTitle,
        startTime = startTime,
        durationSeconds = durationSeconds)
  }

  override fun toJson(writer: JsonWriter, value_: CurrentTrackDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("display_artist")
    stringAdapter.toJson(writer, value_.displayArtist)
    writer.name("display_title")
    stringAdapter.toJson(writer, value_.displayTitle)
    writer.name("start_time")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("duration")
    floatAdapter.toJson(writer, value_.durationSeconds)
    writer.endObject()
  }

  /**
   * 37 is the character count of the literal passed with it.
   */
  override fun toString(): String = EventHelpers.newSizedString(37,
      "GeneratedJsonAdapter(CurrentTrackDto)")
}
