/*
 * Describes one content format as carried in JSON: id, file extension, key, MIME type and name.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentFormatDto(
    val id: Long,
    val extension: String,
    val key: String,
    @Json(name = "mime_type")
    val mimeType: String,
    val name: String
)
