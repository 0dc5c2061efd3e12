/*
 * Reads and writes ArtistDto as a JSON object with the keys id, name and bio_short. fromJson walks
 * the object once, matching each key against the options table and passing its value to the Long
 * or String adapter, then builds the DTO. toJson writes the three keys in the same order. Both
 * adapters are fetched from the given Moshi instance once, in the constructor, and the String
 * adapter serves both name and bio_short.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;


import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistDtoJsonAdapter extends JsonAdapter {

    /**
     * The order here fixes the indices that selectName returns: 0 for id, 1 for name and 2 for
     * bio_short, which are the values the branches in fromJson test.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "name", "bio_short");

    public final JsonAdapter<Long> nullableLongAdapter;

    public final JsonAdapter<String> nullableStringAdapter;

    public ArtistDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.nullableLongAdapter = moshi.adapter(Long.class, java.util.Collections.<java.lang.annotation.Annotation>emptySet(), "id");
        this.nullableStringAdapter = moshi.adapter(String.class, java.util.Collections.<java.lang.annotation.Annotation>emptySet(), "name");
    }

    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Long id = null;
        String name = null;
        String shortBiography = null;
        while (reader.hasNext()) {
            int option = reader.selectName(this.options);
            // Unknown keys are skipped, name and value both, so extra fields in the payload do not
            // fail parsing.
            if (option == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (option != 0) {
                if (option != 1) {
                    if (option == 2) {
                        shortBiography = (String) this.nullableStringAdapter.fromJson(reader);
                    }
                } else {
                    name = (String) this.nullableStringAdapter.fromJson(reader);
                }
            } else {
                id = (Long) this.nullableLongAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        // Every field is optional: a key that never appears leaves its variable null, and a
        // repeated key keeps the last value read.
        return new ArtistDto(id, name, shortBiography);
    }

    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        ArtistDto artistDto = (ArtistDto) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(artistDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.nullableLongAdapter.toJson(writer, artistDto.id);
        writer.name("name");
        this.nullableStringAdapter.toJson(writer, artistDto.name);
        writer.name("bio_short");
        this.nullableStringAdapter.toJson(writer, artistDto.shortBiography);
        writer.endObject();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(ArtistDto)";
    }
}
