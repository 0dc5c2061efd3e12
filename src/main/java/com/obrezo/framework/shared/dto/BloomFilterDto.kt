/*
 * Bloom filter description: three required Int fields and optional LongArray bits.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BloomFilterDto(val size: Int, val hashes: Int, val seed: Int, val bits: LongArray?)
