package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An object representation of Audio Performance Events
 */
@JsonClass(generateAdapter = true)
public data class AudioPerformanceEventDto(
    val event: String?,
    val payload: PayloadDto?
) {
/**
 * The payload of an AudioPerformanceEvent, holding the metadata of the event.
 */
@JsonClass(generateAdapter = true)
public data class PayloadDto (
    @Json(name = "app_version") val appVersion: String?,

    @Json(name = "audio_token") val audioToken: String?,

    @Json(name = "track_id") val trackId: Long,

    @Json(name = "channel_id") val channelId: Long?,

    @Json(name = "playlist_id") val playlistId: Long?,

    @Json(name = "content_purpose") val contentPurpose: String?,

    val action: String?,

    @Json(name = "event_timestamp") val eventTimestamp: Float,

    @Json(name = "destination_timestamp") val destinationTimestamp: Float?,

    @Json(name = "recorded_at") val recordedAt: Long
    ) {
    }
}
