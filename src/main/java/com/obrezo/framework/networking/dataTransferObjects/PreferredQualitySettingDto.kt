/*
 * Describes a preferred quality choice: a required quality id and connection class, plus an
 * optional device category name and id, under snake_case JSON keys.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PreferredQualitySettingDto(
        @Json(name = "quality_id")
        val qualityId: Long,
        @Json(name = "client_device_category")
        val clientDeviceCategory: String?,
        @Json(name = "connection_class")
        val connectionClass: String,
        @Json(name = "client_device_category_id")
        val clientDeviceCategoryId: Long?
)
