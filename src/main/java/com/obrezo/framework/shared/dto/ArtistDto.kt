/*
 * Artist record from JSON; every field is nullable, and the biography arrives under "bio_short".
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArtistDto(val id: Long?,
                     val name: String?,
                     @Json(name = "bio_short") val shortBiography: String?)
