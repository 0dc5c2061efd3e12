/*
 * A keyed and named group of settings; none of the three fields may be null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSettingGroupDto(
  val key: String,
  val name: String,
  val settings: List<NetworkSettingDto>
)
