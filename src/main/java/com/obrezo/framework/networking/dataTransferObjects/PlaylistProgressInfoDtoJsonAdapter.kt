/*
 * Reads and writes PlaylistProgressInfoDto as a JSON object with the keys played_tracks,
 * remaining_tracks and percent_complete. fromJson gathers each value into a nullable local and
 * ignores unknown keys. Only after the closing brace does it check that all three were seen, so
 * every field is required. toJson refuses a null DTO and writes the three keys in option order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaylistProgressInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistProgressInfoDto>() {
     private val options: JsonReader.Options  = JsonReader.Options.of("played_tracks", "remaining_tracks" , "percent_complete")
     /**
      * One Int adapter serves both played_tracks and remaining_tracks; the name passed here
      * belongs only to the first of them.
      */
     private val intAdapter : JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tracksPlayed")
     private val doubleAdapter : JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "completionPercent")



    override fun fromJson(reader: JsonReader): PlaylistProgressInfoDto {
        var tracksPlayed:Int? = null
        var tracksRemaining:Int? = null
        var completionPercent:Double? = null


        reader.beginObject()
        while (reader.hasNext()){
            // The branch index is the key's position in options, so that list and these branches
            // must be kept in step.
            when (reader.selectName(options)) {
                0 -> {
                    tracksPlayed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracksPlayed", "played_tracks", reader)

                }
                1 -> {
                    tracksRemaining =  intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracksRemaining", "remaining_tracks", reader)
                }

                2 -> {
                    // For {"played_tracks":3,"remaining_tracks":7,"percent_complete":30.0} this
                    // yields 3, 7 and 30.0; nothing here ties the percentage to the two counts.
                    completionPercent =  doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completionPercent", "percent_complete", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // An explicit null throws unexpectedNull inside the loop, whereas a key that never
        // appeared throws missingProperty here.
        return PlaylistProgressInfoDto(
                tracksPlayed = tracksPlayed ?: throw Util.missingProperty("tracksPlayed", "played_tracks", reader),
                tracksRemaining = tracksRemaining ?: throw Util.missingProperty("tracksRemaining", "remaining_tracks", reader),
                completionPercent = completionPercent ?: throw Util.missingProperty("completionPercent", "percent_complete", reader)
        )
    }



    override fun toJson(writer: JsonWriter, value_: PlaylistProgressInfoDto?) {
         if (value_ == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }

        writer.beginObject()
        writer.name("played_tracks")
        intAdapter.toJson(writer, value_.tracksPlayed)
        writer.name("remaining_tracks")
        intAdapter.toJson(writer, value_.tracksRemaining)
        writer.name("percent_complete")
        doubleAdapter.toJson(writer, value_.completionPercent)
        writer.endObject()

    }

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(PlaylistProgressInfoDto)") }

}
