package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

/** A playlist tag. */
@JsonClass(generateAdapter = true)
data class TagDto(@JvmField val id: Long, @JvmField val name: String)
