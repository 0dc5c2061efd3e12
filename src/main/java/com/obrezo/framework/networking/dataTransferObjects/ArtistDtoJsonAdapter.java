package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.s_2;
import al.x;

import il.p_2;

import java.io.IOException;
import java.util.Objects;

import rl.k_2;

public final class ArtistDtoJsonAdapter extends s_2 {

    /**
     * Indices returned by reader.x follow this list: 0 id, 1 name, 2 bio_short.
     */
    public final x.a_2 options = x.a_2.a("id", "name", "bio_short");

    public final s_2<Long> nullableLongAdapter;

    public final s_2<String> nullableStringAdapter;

    public ArtistDtoJsonAdapter(f0_2 moshi) {
        k_2.e(moshi, "moshi");
        this.nullableLongAdapter = moshi.c(Long.class, p_2.c, "id");
        // This one string adapter serves both name and bio_short.
        this.nullableStringAdapter = moshi.c(String.class, p_2.c, "name");
    }

    public final Object a(x reader) throws IOException {
        k_2.e(reader, "reader");
        reader.b();
        Long id = null;
        String name = null;
        String shortBiography = null;
        // A repeated key overwrites the earlier value, and an explicit null clears it. Keys never
        // seen stay null, so an empty object yields an ArtistDto of three nulls.
        while (reader.j()) {
            int option = reader.x(this.options);
            if (option == -1) {
                reader.e0();
                reader.f0();
            } else if (option != 0) {
                if (option != 1) {
                    if (option == 2) {
                        shortBiography = (String) this.nullableStringAdapter.a(reader);
                    }
                } else {
                    name = (String) this.nullableStringAdapter.a(reader);
                }
            } else {
                id = (Long) this.nullableLongAdapter.a(reader);
            }
        }
        reader.g();
        return new ArtistDto(id, name, shortBiography);
    }

    public final void f(c0_2 writer, Object obj) throws IOException {
        ArtistDto artistDto = (ArtistDto) obj;
        k_2.e(writer, "writer");
        Objects.requireNonNull(artistDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Every key is written in this fixed order, even when its value is null, using the same
        // names the reader matches.
        writer.b();
        writer.k("id");
        this.nullableLongAdapter.f(writer, artistDto.id);
        writer.k("name");
        this.nullableStringAdapter.f(writer, artistDto.name);
        writer.k("bio_short");
        this.nullableStringAdapter.f(writer, artistDto.shortBiography);
        writer.j();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(ArtistDto)";
    }
}
