/*
 * Holds a total count and a list of items of type ItemDtoT.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchOverviewResultSetDto<ItemDtoT>(
    val total: Int,
    val items: List<ItemDtoT>
)
