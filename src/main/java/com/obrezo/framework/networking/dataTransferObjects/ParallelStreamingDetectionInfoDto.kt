package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonClass

/** Body of a 429 from streaming/{audioToken}: the network already streaming on the account. */
@JsonClass(generateAdapter = true)
data class ParallelStreamingDetectionInfoDto(val network: NetworkInfoDto?)
