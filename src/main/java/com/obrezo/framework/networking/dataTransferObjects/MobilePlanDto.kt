/*
 * Holds a plan key and its list of products; Moshi generates the adapter.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePlanDto(
  val key: String,
  val products: List<ProductDto>
)
