/*
 * Describes a session in JSON. member is required, id is nullable but has no default, and key and
 * both tokens default to null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberSessionDto(
    val id: Long?,
    val member: MemberDto,
    val key: String? = null,
    @Json(name = "sso_token") val ssoToken: String? = null,
    @Json(name = "audio_token")  val audioToken: String? = null
)
