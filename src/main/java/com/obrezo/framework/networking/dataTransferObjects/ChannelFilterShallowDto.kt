/*
 * Holds one channel filter as carried in JSON: three flags, a name, a key, the ids of its channels
 * and a string-to-string image map.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelFilterShallowDto(
    val id: Long,
    val display: Boolean,
    val meta: Boolean,
    val genre: Boolean,
    val name: String,
    val key: String,
    @Json(name = "channel_ids")
    val channelIds: List<Long>,
    val images: Map<String, String>
)
