/*
 * Converts between JSON vote objects and TrackVoteDto. It dispatches each key by its index in
 * options to a type adapter obtained from Moshi at construction. Values are collected in local
 * nullable variables while the object is read. The required fields track_id, up, down and track
 * are checked for presence only after endObject. channel_id, playlist_id, playlist and episode may
 * be null or absent. toJson always writes all eight keys in the same order as options.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * JSON adapter for [TrackVoteDto].
 */
class TrackVoteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TrackVoteDto>() {

    /**
     * Each name's position is the branch number in fromJson (track_id 0 through episode 7), so
     * this list and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "track_id",
        "channel_id",
        "playlist_id",
        "playlist",
        "up",
        "down",
        "track",
        "episode"
    )

    private val trackIdAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "trackId")

    /**
     * This uses the boxed Long type so that a JSON null can be read. The same adapter also serves
     * playlist_id in both directions.
     */
    private val channelIdAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "channelId")

    private val playlistDtoAdapter: JsonAdapter<PlaylistDto?> =
        moshi.adapter<PlaylistDto?>(PlaylistDto::class.java, emptySet(), "playlist")

    /**
     * A single adapter handles both "up" and "down". The "up" passed as its name only labels the
     * adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "up")

    private val trackDtoAdapter: JsonAdapter<TrackDto> =
        moshi.adapter<TrackDto>(TrackDto::class.java, emptySet(), "track")

    private val episodeDtoAdapter: JsonAdapter<EpisodeDto?> =
        moshi.adapter<EpisodeDto?>(EpisodeDto::class.java, emptySet(), "episode")

    /**
     * The locals start as null so that afterwards an absent key can be told apart from one that
     * was present. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): TrackVoteDto {
        reader.beginObject()

        var trackId: Long? = null
        var channelId: Long? = null
        var playlistId: Long? = null
        var playlist: PlaylistDto? = null

        var up: Boolean? = null
        var down: Boolean? = null
        var track: TrackDto? = null
        var episode: EpisodeDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required field, a JSON null fails at once with unexpectedNull. An absent
                // key is reported later by missingProperty.
                0 -> {
                    trackId = trackIdAdapter.fromJson(reader)
                    if (trackId == null) {
                        throw Util.unexpectedNull("trackId", "track_id", reader)
                    }
                }

                1 -> {
                    channelId = channelIdAdapter.fromJson(reader)
                }

                // playlist_id is read with the channel-id adapter because both are nullable Longs.
                2 -> {
                    playlistId = channelIdAdapter.fromJson(reader)
                }

                3 -> {
                    playlist = playlistDtoAdapter.fromJson(reader)
                }

                4 -> {
                    up = booleanAdapter.fromJson(reader)
                    if (up == null) {
                        throw Util.unexpectedNull("up", "up", reader)
                    }
                }

                5 -> {
                    down = booleanAdapter.fromJson(reader)
                    if (down == null) {
                        throw Util.unexpectedNull("down", "down", reader)
                    }
                }

                6 -> {
                    track = trackDtoAdapter.fromJson(reader)
                    if (track == null) {
                        throw Util.unexpectedNull("track", "track", reader)
                    }
                }

                7 -> {
                    episode = episodeDtoAdapter.fromJson(reader)
                }

                -1 -> {
                    // An unknown key and its entire value, including any nested object, are
                    // skipped so the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Each required argument throws missingProperty if its key never appeared. For example,
        // {"track_id": 1, "up": true, "track": {...}} fails on "down". The optional fields are
        // passed through, so they are null when absent.
        return TrackVoteDto(
            if (trackId == null) throw Util.missingProperty("trackId", "track_id", reader) else trackId,
            /* must be a not null long identifier */
            channelId,
            playlistId,
            playlist,
            if (up == null) throw Util.missingProperty("up", "up", reader) else up,
            /* must be a not null boolean primitive */
            if (down == null) throw Util.missingProperty("down", "down", reader) else down,
            /* must be a not null boolean primitive */
            if (track == null) throw Util.missingProperty("track", "track", reader) else track,
            episode
        )
    }

    /**
     * A null value is rejected here, and writing null requires the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: TrackVoteDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        // Nullable fields are still written under their keys. The adapter decides how a null value
        // is written.
        writer.name("track_id")
        trackIdAdapter.toJson(writer, value.trackId)

        writer.name("channel_id")
        channelIdAdapter.toJson(writer, value.channelId)

        writer.name("playlist_id")
        channelIdAdapter.toJson(writer, value.playlistId)

        writer.name("playlist")
        playlistDtoAdapter.toJson(writer, value.playlist)

        writer.name("up")
        booleanAdapter.toJson(writer, value.up)

        writer.name("down")
        booleanAdapter.toJson(writer, value.down)

        writer.name("track")
        trackDtoAdapter.toJson(writer, value.track)

        writer.name("episode")
        episodeDtoAdapter.toJson(writer, value.episode)

        writer.endObject()
    }

    override fun toString(): String {
        // The initial capacity of 34 matches the length of the fixed label, so the builder never
        // grows.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(TrackVoteDto)")

        return sb.toString()
    }
}
