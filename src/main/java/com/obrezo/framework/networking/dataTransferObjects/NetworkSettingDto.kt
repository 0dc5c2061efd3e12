/*
 * A single key and value setting; both strings are non-null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSettingDto(val key: String, val value: String)
