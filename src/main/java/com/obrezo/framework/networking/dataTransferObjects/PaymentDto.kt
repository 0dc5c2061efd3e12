/*
 * A payment record whose @Json annotations map snake_case keys such as expires_on to properties;
 * id, trial and networkId cannot be null, and the rest can.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDto(
  val id: Long,
  val status: String?,
  @Json(name = "expires_on") val expiresOn: String?,
  @Json(name = "payment_type") val paymentType: PaymentTypeDto?,
  val trial: Boolean,
  @Json(name = "network_id") val networkId: Int,
  @Json(name = "transaction_details") val transactionDetails: TransactionDetailsDto?
)
