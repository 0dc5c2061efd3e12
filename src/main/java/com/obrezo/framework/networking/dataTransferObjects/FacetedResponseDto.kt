package com.obrezo.framework.networking.dataTransferObjects

import nf.JsonClass

/**
 * Generic wrapper; its adapter needs exactly one type argument for T.
 */
@JsonClass(generateAdapter = true)
data class FacetedResponseDto<out T>(
    val results: List<T>
)
