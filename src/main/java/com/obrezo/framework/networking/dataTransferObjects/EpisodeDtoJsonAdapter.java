/*
 * Reads and writes EpisodeDto as a JSON object with keys start_at, artists_tagline and tracks. One
 * String adapter serves both text keys, and a List adapter handles tracks; unknown keys are
 * skipped. tracks is the one required value: a null or absent tracks array fails the parse, while
 * either string may be null or missing.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class EpisodeDtoJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<String> startAtAdapter;
    public final JsonAdapter<List<TrackWithContextDto>> tracksAdapter;

    public EpisodeDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Positions 0, 1 and 2 here are the selectName results tested in fromJson.
        JsonReader.Options options = JsonReader.Options.of("start_at", "artists_tagline", "tracks");
        this.options = options;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        JsonAdapter<String> startAtAdapter = moshi.adapter(String.class, noAnnotations, "startAt");
        this.startAtAdapter = startAtAdapter;
        JsonAdapter<List<TrackWithContextDto>> tracksAdapter = moshi.adapter(Types.newParameterizedType(List.class, TrackWithContextDto.class), noAnnotations, "tracks");
        this.tracksAdapter = tracksAdapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<TrackWithContextDto> tracks = null;
        String startAt = null;
        String artistsTagline = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    startAt = this.startAtAdapter.fromJson(reader);
                } else if (selectName == 1) {
                    // artists_tagline reuses the start_at String adapter with no null check, so a
                    // null passes straight through to the constructor.
                    artistsTagline = this.startAtAdapter.fromJson(reader);
                } else if (selectName == 2) {
                    tracks = this.tracksAdapter.fromJson(reader);
                    // An explicit "tracks": null fails here, while reading, rather than after the
                    // object closes.
                    if (tracks == null) {
                        throw Util.unexpectedNull("tracks", "tracks", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // If tracks never appeared at all it is still null here, and missingProperty is thrown
        // instead.
        if (tracks != null) {
            return new EpisodeDto(startAt, artistsTagline, tracks);
        }
        throw Util.missingProperty("tracks", "tracks", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        EpisodeDto value_ = (EpisodeDto) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException with this message before beginObject, so
        // nothing partial is written.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Keys are written in the fixed order start_at, artists_tagline, tracks, whatever order
        // they were read in.
        writer.name("start_at");
        this.startAtAdapter.toJson(writer, value_.startAt);
        writer.name("artists_tagline");
        this.startAtAdapter.toJson(writer, value_.artistsTagline);
        writer.name("tracks");
        this.tracksAdapter.toJson(writer, value_.tracks);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(EpisodeDto)";
    }
}
