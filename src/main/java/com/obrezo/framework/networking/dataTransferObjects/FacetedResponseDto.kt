/*
 * Generic envelope whose results key holds a required list of T.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacetedResponseDto<out T>(
    val results: List<T>
)
