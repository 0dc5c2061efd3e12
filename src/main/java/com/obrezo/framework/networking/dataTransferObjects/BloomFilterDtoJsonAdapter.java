package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.s_2;
import al.x;

import bl.b_2;

import il.p_2;

import java.io.IOException;
import java.util.Objects;

import rl.k_2;

public final class BloomFilterDtoJsonAdapter extends s_2 {

    /**
     * Indices follow this list: 0 size, 1 hashes, 2 seed, 3 bits.
     */
    public final x.a_2 options = x.a_2.a("size", "hashes", "seed", "bits");

    public final s_2<Integer> intAdapter;

    public final s_2<long[]> nullableLongArrayAdapter;

    public BloomFilterDtoJsonAdapter(f0_2 moshi) {
        k_2.e(moshi, "moshi");
        // One int adapter reads and writes size, hashes and seed.
        this.intAdapter = moshi.c(Integer.TYPE, p_2.c, "size");
        this.nullableLongArrayAdapter = moshi.c(long[].class, p_2.c, "bits");
    }

    public final Object a(x reader) throws IOException {
        k_2.e(reader, "reader");
        reader.b();
        // The locals are boxed so that a missing required field stays null instead of reading as
        // 0.
        Integer size = null;
        Integer hashes = null;
        Integer seed = null;
        long[] bits = null;
        while (reader.j()) {
            int option = reader.x(this.options);
            if (option == -1) {
                reader.e0();
                reader.f0();
            } else if (option != 0) {
                if (option != 1) {
                    if (option != 2) {
                        if (option == 3) {
                            bits = (long[]) this.nullableLongArrayAdapter.a(reader);
                        }
                    } else if ((seed = (Integer) this.intAdapter.a(reader)) == null) {
                        throw b_2.n("seed", "seed", reader);
                    }
                } else if ((hashes = (Integer) this.intAdapter.a(reader)) == null) {
                    throw b_2.n("hashes", "hashes", reader);
                }
            } else if ((size = (Integer) this.intAdapter.a(reader)) == null) {
                throw b_2.n("size", "size", reader);
            }
        }
        reader.g();
        // Missing fields are checked in the order size, hashes, seed. Only the first absent one is
        // reported, even if several are gone. bits may be absent.
        if (size != null) {
            int sizeValue = size.intValue();
            if (hashes == null) {
                throw b_2.g("hashes", "hashes", reader);
            } else if (seed != null) {
                return new BloomFilterDto(sizeValue, hashes.intValue(), seed.intValue(), bits);
            } else {
                throw b_2.g("seed", "seed", reader);
            }
        } else {
            throw b_2.g("size", "size", reader);
        }
    }

    public final void f(c0_2 writer, Object obj) throws IOException {
        BloomFilterDto bloomFilterDto = (BloomFilterDto) obj;
        k_2.e(writer, "writer");
        Objects.requireNonNull(bloomFilterDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.b();
        writer.k("size");
        // The ints are boxed only to pass through the shared int adapter.
        this.intAdapter.f(writer, Integer.valueOf(bloomFilterDto.size));
        writer.k("hashes");
        this.intAdapter.f(writer, Integer.valueOf(bloomFilterDto.hashes));
        writer.k("seed");
        this.intAdapter.f(writer, Integer.valueOf(bloomFilterDto.seed));
        writer.k("bits");
        this.nullableLongArrayAdapter.f(writer, bloomFilterDto.bits);
        writer.j();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(BloomFilterDto)";
    }
}
