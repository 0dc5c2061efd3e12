/*
 * Groups a last_tracks flag, a list of tracks with context and a current_progress object, all
 * non-null, under snake_case JSON keys for Moshi.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter= true)
public data class PlaylistRoutineDto(

        @Json(name= "last_tracks")
         val lastTracks: Boolean,
         val tracks: List<TrackWithContextDto>,
        @Json(name= "current_progress")
         val currentProgress: PlaylistProgressInfoDto
)
