/*
 * Carries a routine's ids, its expiry as an unparsed string and its tracks; @Json maps the
 * snake_case JSON names, while tracks keeps its own name in JSON.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadioRoutineDto(

    @Json(name = "routine_id")
    val routineId: Long,

    @Json(name = "channel_id")
    val channelId: Long,

    @Json(name = "expires_on")
    val expiresOn: String,

    val tracks: List<TrackWithContextDto>
)
