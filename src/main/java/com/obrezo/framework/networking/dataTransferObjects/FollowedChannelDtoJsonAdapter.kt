/*
 * Maps FollowedChannelDto to and from a JSON object with channel_id and position, two required
 * longs handled by one shared Moshi adapter. fromJson collects the values in nullable locals and
 * skips unknown keys. After the object closes, it throws missingProperty if either key never
 * appeared. toJson writes channel_id, then passes the id, adapter and writer to a helper before
 * writing the position value.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.core2.EventHelpers
import app.crash.ErrorLogger

class FollowedChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FollowedChannelDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "position")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "channelId")

    override fun fromJson(reader: JsonReader): FollowedChannelDto {
        reader.beginObject()
        var channelId: Long? = null
        var position: Long? = null
        while (reader.hasNext()) {
            // Index 0 is channel_id and index 1 is position, matching the options table. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    channelId = longAdapter.fromJson(reader)
                    if (channelId == null) throw Util.unexpectedNull("channelId", "channel_id", reader)
                }
                1 -> {
                    position = longAdapter.fromJson(reader)
                    if (position == null) throw Util.unexpectedNull("position", "position", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order, so an object lacking both reports
        // channel_id first.
        val channelIdValue: Long = if (channelId != null) channelId else throw Util.missingProperty("channelId", "channel_id", reader)
        return FollowedChannelDto(channelIdValue, if (position != null) position else throw Util.missingProperty("position", "position", reader))
    }

    override fun toJson(writer: JsonWriter, value: FollowedChannelDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("channel_id")
        // Writes the channel id and then the next property name
        ErrorLogger.writeLongAndName(value.channelId, longAdapter, writer, "position")
        // Only the value is written here: this method makes no name call for position, so it
        // relies on the helper above having written that name.
        longAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String {
        return EventHelpers.newSizedString(40, "GeneratedJsonAdapter(FollowedChannelDto)")
    }
}
