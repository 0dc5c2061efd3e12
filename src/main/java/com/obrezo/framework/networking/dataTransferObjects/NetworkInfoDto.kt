/*
 * Holds a network name and key, both optional; Moshi generates the adapter.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkInfoDto(val name: String?, val key: String?)
