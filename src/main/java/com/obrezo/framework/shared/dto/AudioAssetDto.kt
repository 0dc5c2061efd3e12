/*
 * Audio asset with a nullable URL and a nullable size, read from JSON.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioAssetDto(val url: String?, val size: Long?) {

    // Size comes before url in hashing and printing.
    override fun hashCode(): Int {
        // Null fields hash as 0; equals is still the data-class one.
        var result = size?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "AudioAssetDto(size=$size, url=$url)"
}
