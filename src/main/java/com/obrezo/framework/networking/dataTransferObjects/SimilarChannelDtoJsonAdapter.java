/*
 * Reads and writes SimilarChannelDto as a JSON object with a single required key. Unknown keys are
 * skipped, and a null or missing similar_channel_id throws instead of yielding an object.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SimilarChannelDtoJsonAdapter extends JsonAdapter {
    /**
     * Index 0 of this list is the only name fromJson recognises.
     */
    public final JsonReader.Options options = JsonReader.Options.of("similar_channel_id");
    public final JsonAdapter<Long> longAdapter;

    public SimilarChannelDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(long.class, EmptySet.INSTANCE, "similarChannelId");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Long similarChannelId = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0 && (similarChannelId = this.longAdapter.fromJson(jsonReader)) == null) {
                throw Util.unexpectedNull("similarChannelId", "similar_channel_id", jsonReader);
            }
        }
        jsonReader.endObject();
        // Still null here means the key never appeared, which is reported as a missing property
        // rather than an unexpected null.
        if (similarChannelId != null) {
            return new SimilarChannelDto(similarChannelId.longValue());
        }
        throw Util.missingProperty("similarChannelId", "similar_channel_id", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
        // Throws ClassCastException for a non-SimilarChannelDto value and NullPointerException for
        // null.
        SimilarChannelDto similarChannelDto = (SimilarChannelDto) value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(similarChannelDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("similar_channel_id");
        this.longAdapter.toJson(jsonWriter, similarChannelDto.similarChannelId);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(SimilarChannelDto)";
    }
}
