/*
 * Converts a JSON object with keys "assets", "interactive", "length" and "offset" to and from a
 * ContentDto. The constructor looks up one Moshi adapter per value type and keeps them, with the
 * key table, in final fields that fromJson and toJson share. fromJson reads the keys in any order,
 * fills four locals and builds the DTO from them. toJson writes the same four keys in a fixed
 * order. None of the four values is checked for null in either direction.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import kotlin.collections.EmptySet;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class ContentDtoJsonAdapter extends JsonAdapter {
    public final JsonAdapter<List<AudioAssetDto>> audioAssetsAdapter;
    public final JsonAdapter<Boolean> interactiveAdapter;
    public final JsonAdapter<Double> lengthAdapter;
    /**
     * Key table for selectName: the position of each name is the index fromJson tests, so
     * reordering these strings changes which local each key fills.
     */
    public final JsonReader.Options options;

    public ContentDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("assets", "interactive", "length", "offset");
        this.options = options;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        JsonAdapter<List<AudioAssetDto>> audioAssetsAdapter = moshi.adapter(Types.newParameterizedType(List.class, AudioAssetDto.class), noAnnotations, "audioAssets");
        this.audioAssetsAdapter = audioAssetsAdapter;
        JsonAdapter<Boolean> interactiveAdapter = moshi.adapter(Boolean.class, noAnnotations, "interactive");
        this.interactiveAdapter = interactiveAdapter;
        JsonAdapter<Double> lengthAdapter = moshi.adapter(Double.class, noAnnotations, "length");
        this.lengthAdapter = lengthAdapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Double length = null;
        Double offset = null;
        Boolean interactive = null;
        // All four start null, so a key absent from the JSON reaches the ContentDto constructor as
        // null, and a key seen twice keeps its last value.
        List<AudioAssetDto> audioAssets = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // -1 means the name matched nothing in options, so the name and its whole value, even
            // a nested object, are skipped and the reader lands on the next key.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                audioAssets = this.audioAssetsAdapter.fromJson(reader);
            } else if (selectName == 1) {
                interactive = this.interactiveAdapter.fromJson(reader);
            } else if (selectName == 2) {
                length = this.lengthAdapter.fromJson(reader);
            } else if (selectName == 3) {
                // The key "offset" is read with the same Double adapter as "length" and passed as
                // the fourth constructor argument; toJson writes it back from playheadOffset.
                offset = this.lengthAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        return new ContentDto(audioAssets, interactive, length, offset);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        ContentDto value_ = (ContentDto) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("assets");
        this.audioAssetsAdapter.toJson(writer, value_.audioAssets);
        writer.name("interactive");
        this.interactiveAdapter.toJson(writer, value_.interactive);
        writer.name("length");
        this.lengthAdapter.toJson(writer, value_.length);
        writer.name("offset");
        this.lengthAdapter.toJson(writer, value_.playheadOffset);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ContentDto)";
    }
}
