/*
 * Carries an optional package name read from the matching JSON key.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionDetailsDto(
    @Json(name = "packageName") val packageName: String?
)
