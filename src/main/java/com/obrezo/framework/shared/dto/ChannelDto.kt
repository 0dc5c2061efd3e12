/*
 * Describes a channel decoded from JSON. id, key, name and the string-to-string images map are
 * non-nullable; every other property is nullable. The @Json annotations map snake_case keys such
 * as "channel_filter_ids" onto the camelCase properties.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obrezo.framework.networking.dataTransferObjects.SimilarChannelDto

/**
 * similarChannels nests SimilarChannelDto entries, and channelFilterIds holds Long values.
 */
@JsonClass(generateAdapter = true)
data class ChannelDto(
                      val id: Long,
                      val key: String,
                      val name: String,
                      val images: Map<String, String>,
                      val assetId: Long?,
                      val assetUrl: String?,
                      @Json(name = "channel_director") val channelDirector: String?,
                      val description: String?,
                      @Json(name = "similar_channels") val similarChannels: List<SimilarChannelDto>?,
                      @Json(name = "ad_dfp_unit_id") val adDfpUnitId: String?,
                      @Json(name = "channel_filter_ids") val channelFilterIds: List<Long>?)
