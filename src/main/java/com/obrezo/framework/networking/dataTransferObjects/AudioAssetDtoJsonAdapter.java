/*
 * Converts AudioAssetDto to and from a JSON object with the keys size and url. size goes through a
 * nullable Long adapter and may be absent or null. url is required: fromJson rejects an explicit
 * null inside the loop and a missing key after the loop. toJson writes both keys in that order.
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

public final class AudioAssetDtoJsonAdapter extends JsonAdapter {

    /**
     * The order fixes the indices that fromJson tests: 0 is size and 1 is url.
     */
    public final JsonReader.Options options = JsonReader.Options.of("size", "url");

    public final JsonAdapter<Long> nullableLongAdapter;

    public final JsonAdapter<String> stringAdapter;

    public AudioAssetDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.nullableLongAdapter = moshi.adapter(Long.class, java.util.Collections.<java.lang.annotation.Annotation>emptySet(), "size");
        this.stringAdapter = moshi.adapter(String.class, java.util.Collections.<java.lang.annotation.Annotation>emptySet(), "url");
    }

    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String url = null;
        Long size = null;
        while (reader.hasNext()) {
            int option = reader.selectName(this.options);
            if (option == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (option != 0) {
                // The assignment sits inside the condition, so url is stored and tested in one
                // step; an explicit null throws at once with the key name.
                if (option == 1 && (url = (String) this.stringAdapter.fromJson(reader)) == null) {
                    throw Util.unexpectedNull("url", "url", reader);
                }
            } else {
                size = (Long) this.nullableLongAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        // If url is still null here, the key never appeared, because a present null would already
        // have thrown inside the loop.
        if (url != null) {
            return new AudioAssetDto(size, url);
        }
        throw Util.missingProperty("url", "url", reader);
    }

    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        AudioAssetDto audioAssetDto = (AudioAssetDto) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(audioAssetDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("size");
        this.nullableLongAdapter.toJson(writer, audioAssetDto.size);
        writer.name("url");
        this.stringAdapter.toJson(writer, audioAssetDto.url);
        writer.endObject();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(AudioAssetDto)";
    }
}
