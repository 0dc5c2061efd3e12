/*
 * Describes a mobile notification in JSON. Both notification_type and message are required and
 * have no defaults.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  MobileNotificationsDto(
    @Json(name = "notification_type") val notificationType: String,
    val message: String
)
