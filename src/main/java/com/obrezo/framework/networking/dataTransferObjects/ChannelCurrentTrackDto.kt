/*
 * Holds a channel's numeric id and key, both required, plus an optional current track read from
 * "track".
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelCurrentTrackDto (

    @Json(name = "channel_id")
    val channelId: Long,

    @Json(name = "channel_key")
    val channelKey: String,

    @Json(name = "track")
    val track: CurrentTrackDto?

)
