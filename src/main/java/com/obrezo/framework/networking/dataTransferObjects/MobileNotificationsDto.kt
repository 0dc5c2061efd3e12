package com.obrezo.framework.networking.dataTransferObjects

import nf.Json
import nf.JsonClass

/**
 * Both properties are non-null without defaults, so the JSON must carry both keys with non-null
 * values.
 */
@JsonClass(generateAdapter = true)
data class  MobileNotificationsDto(
    @Json(name = "notification_type") val notificationType: String,
    val message: String
)
