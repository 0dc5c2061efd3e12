/*
 * Pairs a channel id with its position; the id's JSON name is channel_id.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowedChannelDto(
    @Json(name = "channel_id") val channelId: Long,
    val position: Long
)
