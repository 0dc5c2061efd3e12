package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object for log file metadata.
 */
@JsonClass(generateAdapter = true)
data class LogFileMetadataDto(
    val filename: String,
    val deviceName: String,
    val appVersion: String,
    val osVersion: String
)
