/*
 * Holds a payment type whose only field, key, is nullable.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentTypeDto(val key: String?)
