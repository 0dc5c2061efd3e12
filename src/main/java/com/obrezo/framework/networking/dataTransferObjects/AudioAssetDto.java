package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonClass;

import android.support.v4.media.a_2;
import android.support.v4.media.session.d_2;

import rl.k_2;

/**
 * url is expected to be non-null: hashCode calls it without a check, and the adapter never builds
 * an instance without one.
 */
@JsonClass(generateAdapter = true)
public final class AudioAssetDto {

    public final Long size;

    public final String url;

    public AudioAssetDto(Long size, String url) {
        this.size = size;
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioAssetDto)) {
            return false;
        }
        AudioAssetDto audioAssetDto = (AudioAssetDto) obj;
        return k_2.a(this.size, audioAssetDto.size) && k_2.a(this.url, audioAssetDto.url);
    }

    public final int hashCode() {
        Long size = this.size;
        // A size of 2 gives 2*31 + url.hashCode(); a null size contributes 0.
        int sizeHash = (size == null ? 0 : size.hashCode()) * 31;
        return this.url.hashCode() + sizeHash;
    }

    public final String toString() {
        StringBuilder builder = a_2.b("AudioAssetDto(size=");
        builder.append(this.size);
        builder.append(", url=");
        return d_2.v(builder, this.url, ')');
    }
}
