/*
 * Reads and writes PlaylistRoutineDto, handing the nested list and progress object to adapters
 * that Moshi supplies. fromJson stores each known key in a nullable local and skips unknown keys.
 * It requires all three keys once the object closes. toJson writes last_tracks, tracks and
 * current_progress in that order. Any exception raised by a nested adapter is not caught here and
 * passes up to the caller.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaylistRoutineDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistRoutineDto>() {


    private val options: JsonReader.Options = JsonReader.Options.of("last_tracks", "tracks" , "current_progress")

    private val booleanAdapter : JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "lastTracks")
    /**
     * The parameterized List<TrackWithContextDto> type is built at runtime so Moshi knows the
     * element type; a bare List class would carry no element type.
     */
    private val listAdapter : JsonAdapter<List<TrackWithContextDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, TrackWithContextDto::class.java), emptySet(), "tracks")
    /**
     * Whichever adapter Moshi returns for PlaylistProgressInfoDto is reused for every read and
     * write of current_progress.
     */
    private val playlistProgressInfoDtoAdapter : JsonAdapter<PlaylistProgressInfoDto> = moshi.adapter(PlaylistProgressInfoDto::class.java, emptySet(), "currentProgress")



    override fun fromJson(reader: JsonReader): PlaylistRoutineDto {
        var lastTracks:Boolean? = null
        var tracks:List<TrackWithContextDto>? = null
        var currentProgress:PlaylistProgressInfoDto? = null


        reader.beginObject()
        while (reader.hasNext()){
            when (reader.selectName(options)) {
                0 -> {
                    lastTracks = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastTracks", "last_tracks", reader)

                }
                1 -> {
                   // An empty array is accepted and gives an empty list; only a JSON null or a
                   // missing key fails.
                   tracks =  listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracks", "tracks", reader)
                }
                2 -> {
                    currentProgress = playlistProgressInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentProgress", "current_progress", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Explicit nulls were already rejected in the loop, so these checks catch only keys that
        // never appeared. For example, an object with tracks and current_progress but no
        // last_tracks throws missingProperty for lastTracks.
        return PlaylistRoutineDto(
                lastTracks = lastTracks ?: throw Util.missingProperty("lastTracks", "last_tracks", reader),
                tracks = tracks ?: throw Util.missingProperty("tracks", "tracks", reader),
                currentProgress = currentProgress ?: throw Util.missingProperty("currentProgress", "current_progress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistRoutineDto?) {
         if (value_ == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }

        writer.beginObject()
        writer.name("last_tracks")
        booleanAdapter.toJson(writer, value_.lastTracks)
        writer.name("tracks")
        listAdapter.toJson(writer, value_.tracks)
        writer.name("current_progress")
        playlistProgressInfoDtoAdapter.toJson(writer, value_.currentProgress)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(PlaylistRoutineDto)") }

}
