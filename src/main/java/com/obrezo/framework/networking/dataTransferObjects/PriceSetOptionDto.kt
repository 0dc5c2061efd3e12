package com.obrezo.framework.networking.dataTransferObjects

/** One option of a plan's price set. */
data class PriceSetOptionDto(val key: String?, val quantity: Int?, val label: String?)
