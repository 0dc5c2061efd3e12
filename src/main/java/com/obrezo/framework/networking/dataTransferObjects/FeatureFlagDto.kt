/*
 * Holds one nullable flag key, read and written by FeatureFlagDtoJsonAdapter.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureFlagDto(
    val key: String?
)
