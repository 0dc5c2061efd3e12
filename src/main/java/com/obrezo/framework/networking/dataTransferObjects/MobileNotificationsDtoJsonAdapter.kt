/*
 * Converts MobileNotificationsDto to and from a JSON object with the keys notification_type and
 * message, both required strings. fromJson matches each key against the options table, keeps the
 * last value seen for a repeated key, skips unknown keys, and checks that both fields were set
 * once the object is read. toJson writes the two keys in a fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MobileNotificationsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MobileNotificationsDto>() {
  /**
   * The index order here decides the when branches below: 0 is notification_type and 1 is message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notification_type", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "notificationType")

  override fun fromJson(reader: JsonReader): MobileNotificationsDto {
    var notificationType: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull at once, so a null value never reaches the
        // missing-property check below.
        0 -> notificationType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationType", "notification_type", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after the whole object is read; for {"message":"hi"} this
    // throws missingProperty for notificationType.
    return MobileNotificationsDto(
        notificationType = notificationType ?: throw Util.missingProperty("notificationType", "notification_type", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MobileNotificationsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification_type")
    stringAdapter.toJson(writer, value_.notificationType)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = EventHelpers.newSizedString(44,
      "GeneratedJsonAdapter(MobileNotificationsDto)")
}
