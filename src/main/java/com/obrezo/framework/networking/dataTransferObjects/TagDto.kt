package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

/** A playlist tag. */
@JsonClass(generateAdapter = true)
data class TagDto(val id: Long, val name: String)
