/*
 * Converts BloomFilterDto to and from a JSON object with the keys size, hashes, seed and bits.
 * fromJson reads the keys in any order into boxed locals, so that null can mark a key not yet
 * seen. It rejects an explicit null for any of the three ints at once, and after the object closes
 * it requires each int to have been present before building the DTO. bits is optional and may stay
 * null. toJson writes all four keys in a fixed order, boxing each int for the shared int adapter.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;


import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BloomFilterDtoJsonAdapter extends JsonAdapter {

    /**
     * The indices that selectName returns follow this order: 0 for size, 1 for hashes, 2 for seed
     * and 3 for bits.
     */
    public final JsonReader.Options options = JsonReader.Options.of("size", "hashes", "seed", "bits");

    /**
     * One adapter, fetched for the primitive int type, serves size, hashes and seed alike.
     */
    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<long[]> nullableLongArrayAdapter;

    public BloomFilterDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.intAdapter = moshi.adapter(Integer.TYPE, java.util.Collections.<java.lang.annotation.Annotation>emptySet(), "size");
        this.nullableLongArrayAdapter = moshi.adapter(long[].class, java.util.Collections.<java.lang.annotation.Annotation>emptySet(), "bits");
    }

    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // These are boxed rather than int so that null can mean the key was not seen; a repeated
        // key overwrites the earlier value.
        Integer size = null;
        Integer hashes = null;
        Integer seed = null;
        long[] bits = null;
        while (reader.hasNext()) {
            int option = reader.selectName(this.options);
            // Unrecognised keys are skipped, name and value, which leaves the reader on the next
            // key.
            if (option == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (option != 0) {
                if (option != 1) {
                    if (option != 2) {
                        if (option == 3) {
                            bits = (long[]) this.nullableLongArrayAdapter.fromJson(reader);
                        }
                    } else if ((seed = (Integer) this.intAdapter.fromJson(reader)) == null) {
                        throw Util.unexpectedNull("seed", "seed", reader);
                    }
                } else if ((hashes = (Integer) this.intAdapter.fromJson(reader)) == null) {
                    throw Util.unexpectedNull("hashes", "hashes", reader);
                }
            } else if ((size = (Integer) this.intAdapter.fromJson(reader)) == null) {
                throw Util.unexpectedNull("size", "size", reader);
            }
        }
        reader.endObject();
        // Missing keys are checked in the order size, hashes, seed, so an object that lacks both
        // hashes and seed reports only hashes.
        if (size != null) {
            int sizeValue = size.intValue();
            if (hashes == null) {
                throw Util.missingProperty("hashes", "hashes", reader);
            } else if (seed != null) {
                return new BloomFilterDto(sizeValue, hashes.intValue(), seed.intValue(), bits);
            } else {
                throw Util.missingProperty("seed", "seed", reader);
            }
        } else {
            throw Util.missingProperty("size", "size", reader);
        }
    }

    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        BloomFilterDto bloomFilterDto = (BloomFilterDto) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(bloomFilterDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("size");
        this.intAdapter.toJson(writer, Integer.valueOf(bloomFilterDto.size));
        writer.name("hashes");
        this.intAdapter.toJson(writer, Integer.valueOf(bloomFilterDto.hashes));
        writer.name("seed");
        this.intAdapter.toJson(writer, Integer.valueOf(bloomFilterDto.seed));
        writer.name("bits");
        this.nullableLongArrayAdapter.toJson(writer, bloomFilterDto.bits);
        writer.endObject();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(BloomFilterDto)";
    }
}
