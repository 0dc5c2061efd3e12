/*
 * Holds a service's key, integer id and name, where only id is required.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceDto(val key: String?, val id: Int, val name: String?)
