package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

/** One entry of the listen history: when the track was played (`played_at`) and the track. */
@JsonClass(generateAdapter = true)
data class TrackMetadataDto(val playedAt: Long, val track: TrackDto)
