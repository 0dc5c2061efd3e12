package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json

/** A scheduled airing of a show (`GET events`); times are ISO date-times, duration in seconds. */
data class UpcomingEventDto(
    val id: Long?,
    val slug: String?,
    @Json(name = "start_at") val startAt: String?,
    @Json(name = "end_at") val endAt: String?,
    val duration: Int?,
    val show: ShowDto?,
)
