package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

/** A streaming quality the member can choose (`GET qualities`). */
@JsonClass(generateAdapter = true)
data class QualitySettingDto(
    val id: Long,
    val key: String,
    val name: String,
    val position: Long,
    val contentFormat: ContentFormatDto,
    val contentQuality: ContentQualityDto,
    val default: Boolean?,
)
