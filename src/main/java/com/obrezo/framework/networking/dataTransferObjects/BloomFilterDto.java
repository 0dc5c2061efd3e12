/*
 * Immutable holder of three ints (size, hashes and seed) and a nullable array of longs. equals and
 * hashCode treat the array by content through Arrays, so two instances with equal numbers and
 * equal array elements match even when the arrays are distinct objects.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonClass;


import java.util.Arrays;


@JsonClass(generateAdapter = true)
public final class BloomFilterDto {

    public final int size;

    public final int hashes;

    public final int seed;

    public final long[] bits;

    /**
     * The array reference is stored as passed, so later writes to the caller's array show in this
     * object and in its hash.
     */
    public BloomFilterDto(int size, int hashes, int seed, long[] bits) {
        this.size = size;
        this.hashes = hashes;
        this.seed = seed;
        this.bits = bits;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BloomFilterDto)) {
            return false;
        }
        BloomFilterDto bloomFilterDto = (BloomFilterDto) obj;
        if (this.size != bloomFilterDto.size || this.hashes != bloomFilterDto.hashes || this.seed != bloomFilterDto.seed || !Arrays.equals(this.bits, bloomFilterDto.bits)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds size, hashes and seed with factor 31 before adding the array hash. For example,
        // size 1, hashes 2, seed 3 and null bits give ((1*31+2)*31+3)*31 = 31806.
        int hash = ((((this.size * 31) + this.hashes) * 31) + this.seed) * 31;
        long[] bits = this.bits;
        return hash + (bits == null ? 0 : Arrays.hashCode(bits));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("BloomFilterDto(size=");
        builder.append(this.size);
        builder.append(", hashes=");
        builder.append(this.hashes);
        builder.append(", seed=");
        builder.append(this.seed);
        builder.append(", bits=");
        builder.append(Arrays.toString(this.bits));
        builder.append(')');
        return builder.toString();
    }
}
