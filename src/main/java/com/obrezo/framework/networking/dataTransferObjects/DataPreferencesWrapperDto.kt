/*
 * Wraps a DataPreferencesDto under the data_preference key; the inner object must be present and
 * non-null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataPreferencesWrapperDto(
    @Json(name = "data_preference") val dataPreference: DataPreferencesDto
)
