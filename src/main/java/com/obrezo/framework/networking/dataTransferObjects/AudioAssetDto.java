/*
 * Immutable pair of an optional size and a url, compared and hashed by both fields; the adapter
 * that builds it makes url required.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonClass;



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
        return java.util.Objects.equals(this.size, audioAssetDto.size) && java.util.Objects.equals(this.url, audioAssetDto.url);
    }

    /**
     * Gives size*31 plus the url hash, so size 2 yields 62 plus the url hash. url is dereferenced
     * directly, which depends on it being non-null, as the adapter ensures for every instance it
     * builds.
     */
    public final int hashCode() {
        Long size = this.size;
        int sizeHash = (size == null ? 0 : size.hashCode()) * 31;
        return this.url.hashCode() + sizeHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("AudioAssetDto(size=");
        builder.append(this.size);
        builder.append(", url=");
        return builder.append(this.url).append(')').toString();
    }
}
