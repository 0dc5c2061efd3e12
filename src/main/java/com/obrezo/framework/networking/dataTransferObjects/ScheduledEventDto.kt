package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.shared.dto.TrackWithContextDto
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledEventDto(
    val id: Long,
    val tracks: List<TrackWithContextDto>
)
