/*
 * Wraps a list of followed channels, serialized under the JSON key favorites.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowedChannelsRequestDto(
    @Json(name = "favorites") val followedChannels: List<FollowedChannelDto>
)
