/*
 * Holds a ping reply with four nullable fields; @Json maps the JSON key api_version to apiVersion.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PingResponseDto(
  val time: String?,
  @Json(name = "api_version") val apiVersion: Double?,
  val country: String?,
  val ip: String?
)
