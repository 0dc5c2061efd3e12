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

public final class AudioAssetDtoJsonAdapter extends s_2 {

    /**
     * Indices follow this list: 0 size, 1 url.
     */
    public final x.a_2 options = x.a_2.a("size", "url");

    public final s_2<Long> nullableLongAdapter;

    public final s_2<String> stringAdapter;

    public AudioAssetDtoJsonAdapter(f0_2 moshi) {
        k_2.e(moshi, "moshi");
        this.nullableLongAdapter = moshi.c(Long.class, p_2.c, "size");
        this.stringAdapter = moshi.c(String.class, p_2.c, "url");
    }

    public final Object a(x reader) throws IOException {
        k_2.e(reader, "reader");
        reader.b();
        // url starts as null so that a missing key can be told apart after the loop.
        String url = null;
        Long size = null;
        while (reader.j()) {
            int option = reader.x(this.options);
            if (option == -1) {
                reader.e0();
                reader.f0();
            } else if (option != 0) {
                // An explicit null url fails at once. A url that never appears fails after the
                // object ends, below.
                if (option == 1 && (url = (String) this.stringAdapter.a(reader)) == null) {
                    throw b_2.n("url", "url", reader);
                }
            } else {
                // size may be null or absent; either way it stays null.
                size = (Long) this.nullableLongAdapter.a(reader);
            }
        }
        reader.g();
        if (url != null) {
            return new AudioAssetDto(size, url);
        }
        throw b_2.g("url", "url", reader);
    }

    public final void f(c0_2 writer, Object obj) throws IOException {
        AudioAssetDto audioAssetDto = (AudioAssetDto) obj;
        k_2.e(writer, "writer");
        Objects.requireNonNull(audioAssetDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.b();
        writer.k("size");
        this.nullableLongAdapter.f(writer, audioAssetDto.size);
        writer.k("url");
        this.stringAdapter.f(writer, audioAssetDto.url);
        writer.j();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(AudioAssetDto)";
    }
}
