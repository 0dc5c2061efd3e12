/*
 * Reads and writes SearchOverviewDto as a JSON object that holds three result sets.
 * SearchOverviewResultSetDto is generic, so a separate adapter is requested for each concrete item
 * type, and channels, shows and playlists are each parsed with their own element DTO. fromJson
 * stores each set as its name appears and builds the DTO only when all three are present and
 * non-null. toJson writes them back under the same names.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.ShowDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonReader.Options as NameOptions

class SearchOverviewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchOverviewDto>() {

    /**
     * This order fixes the indices 0, 1 and 2 that selectName returns and the when branches use.
     */
    private val options: NameOptions = NameOptions.of("channels", "shows", "playlists")

    /**
     * Types.newParameterizedType carries ChannelDto as the type argument, so Moshi gets an adapter
     * whose items are read as ChannelDto.
     */
    private val channelsAdapter: JsonAdapter<SearchOverviewResultSetDto<ChannelDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                SearchOverviewResultSetDto::class.java, ChannelDto::class.java
            ), emptySet(), "channels")

    /**
     * Same construction, with ShowDto as the item type.
     */
    private val showsAdapter: JsonAdapter<SearchOverviewResultSetDto<ShowDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                SearchOverviewResultSetDto::class.java, ShowDto::class.java
            ), emptySet(), "shows")

    /**
     * Same again, with PlaylistDto.
     */
    private val playlistsAdapter: JsonAdapter<SearchOverviewResultSetDto<PlaylistDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                SearchOverviewResultSetDto::class.java, PlaylistDto::class.java
            ), emptySet(), "playlists")

    /**
     * 21 + 17 + 1 = 39 characters.
     */
    override fun toString() = StringBuilder(39).apply {
        append("GeneratedJsonAdapter(")
        append("SearchOverviewDto")
        append(')')
    }.toString()

    /**
     * A response missing "shows" fails after the loop with missingProperty for shows, even if
     * channels and playlists parsed. A later duplicate of any name replaces the earlier set.
     */
    override fun fromJson(reader: JsonReader): SearchOverviewDto {
        var channels: SearchOverviewResultSetDto<ChannelDto>? = null
        var shows: SearchOverviewResultSetDto<ShowDto>? = null
        var playlists: SearchOverviewResultSetDto<PlaylistDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    channels = channelsAdapter.fromJson(reader)
                    if (channels == null) {
                        throw unexpectedNull("channels", "channels", reader)
                    }
                }
                1 -> {
                    shows = showsAdapter.fromJson(reader)
                    if (shows == null) {
                        throw unexpectedNull("shows", "shows", reader)
                    }
                }
                2 -> {
                    playlists = playlistsAdapter.fromJson(reader)
                    if (playlists == null) {
                        throw unexpectedNull("playlists", "playlists", reader)
                    }
                }
            }
        }
        reader.endObject()
        return SearchOverviewDto(
            channels = channels ?: throw missingProperty("channels", "channels", reader),
            shows = shows ?: throw missingProperty("shows", "shows", reader),
            playlists = playlists ?: throw missingProperty("playlists", "playlists", reader)
        )
    }

    /**
     * A null value_ throws here; each set is written by the same typed adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: SearchOverviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        channelsAdapter.toJson(writer, value_.channels)
        writer.name("shows")
        showsAdapter.toJson(writer, value_.shows)
        writer.name("playlists")
        playlistsAdapter.toJson(writer, value_.playlists)
        writer.endObject()
    }
}
