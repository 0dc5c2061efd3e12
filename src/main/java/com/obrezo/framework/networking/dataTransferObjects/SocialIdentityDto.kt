/*
 * Holds sign-in identity data in which only email is required; token, provider and display name
 * map to snake_case JSON keys.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialIdentityDto(val email: String,
                             val password: String?,
                             @Json(name = "user_token") val userToken: String?,
                             @Json(name = "identity_provider") val identityProvider: String?,
                             @Json(name = "display_name") val displayName: String?)
