package com.obrezo.framework.shared.dto

/** A playlist tag. */
data class TagDto(val id: Long, val name: String)
