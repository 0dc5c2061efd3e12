/*
 * Wraps the list of price set options found under the JSON key price_set_options.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PriceSetDto(
        @Json(name = "price_set_options")
        val priceSetOptions: List<PriceSetOptionDto>
)
