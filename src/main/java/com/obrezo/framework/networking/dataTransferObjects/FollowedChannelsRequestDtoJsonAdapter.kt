/*
 * Converts FollowedChannelsRequestDto to and from a JSON object whose single required key,
 * favorites, holds an array of channel entries. Moshi builds the list adapter from a parameterized
 * List type and resolves each element through the FollowedChannelDto adapter. Per-entry rules,
 * such as the required channel_id, therefore apply inside the array.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.core2.EventHelpers

class FollowedChannelsRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FollowedChannelsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favorites")

    private val listAdapter: JsonAdapter<List<FollowedChannelDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, FollowedChannelDto::class.java), emptySet(), "followedChannels")

    override fun fromJson(reader: JsonReader): FollowedChannelsRequestDto {
        reader.beginObject()
        var followedChannels: List<FollowedChannelDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An empty array is accepted and gives an empty list. Only a null result or an
                    // absent key is rejected.
                    followedChannels = listAdapter.fromJson(reader)
                    if (followedChannels == null) throw Util.unexpectedNull("followedChannels", "favorites", reader)
                }
            }
        }
        reader.endObject()
        // The key check runs after endObject, so an object such as {} fails with missingProperty
        // for favorites.
        return FollowedChannelsRequestDto(if (followedChannels != null) followedChannels else throw Util.missingProperty("followedChannels", "favorites", reader))
    }

    override fun toJson(writer: JsonWriter, value: FollowedChannelsRequestDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("favorites")
        listAdapter.toJson(writer, value.followedChannels)
        writer.endObject()
    }

    override fun toString(): String {
        return EventHelpers.newSizedString(48, "GeneratedJsonAdapter(FollowedChannelsRequestDto)")
    }
}
