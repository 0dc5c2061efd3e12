/*
 * A value type carrying one required channel id read from the similar_channel_id key. Equality,
 * hashing and toString depend only on that id.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SimilarChannelDto {
    public final long similarChannelId;

    public SimilarChannelDto(@Json(name = "similar_channel_id") long similarChannelId) {
        this.similarChannelId = similarChannelId;
    }

    public final SimilarChannelDto copy(@Json(name = "similar_channel_id") long similarChannelId) {
        return new SimilarChannelDto(similarChannelId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimilarChannelDto)) {
            return false;
        }
        // Two instances are equal exactly when their ids match.
        return this.similarChannelId == ((SimilarChannelDto) obj).similarChannelId;
    }

    @Override
    public final int hashCode() {
        long similarChannelId = this.similarChannelId;
        // XORs the high and low 32 bits, then truncates. For example, id 7 hashes to 7, while id
        // 4294967297 (2^32 + 1) gives 2^32, which truncates to 0.
        return (int) (similarChannelId ^ similarChannelId >>> 32);
    }

    @Override
    public final String toString() {
        return "SimilarChannelDto(similarChannelId=" + this.similarChannelId + ')';
    }
}
