/*
 * An event id with its tracks; the JSON names equal the property names, so no @Json mapping is
 * needed.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledEventDto(
    val id: Long,
    val tracks: List<TrackWithContextDto>
)
