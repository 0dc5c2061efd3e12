/*
 * Reads and writes CuratorDto as a JSON object whose keys are id, slug, name, bio, official,
 * play_count, playlists_count and images. The constructor builds four Moshi adapters, and keys of
 * the same type share one: the primitive long adapter serves all three numbers, and the String
 * adapter serves slug, name and bio. fromJson accepts keys in any order and rejects an explicit
 * null for every key except images. After the object closes, it fails on the first required key
 * that never appeared. toJson writes all eight keys in a fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import adapters.Values;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class CuratorDtoJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Long> idAdapter;
    public final JsonAdapter<Map<String, String>> imagesAdapter;
    public final JsonAdapter<Boolean> officialAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<String> slugAdapter;

    public CuratorDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Each name's position is the case number selectName returns in fromJson; the JSON names,
        // such as play_count, appear here, not the Java names.
        JsonReader.Options options = JsonReader.Options.of("id", "slug", "name", "bio", "official", "play_count", "playlists_count", "images");
        this.options = options;
        // Long.TYPE, and Boolean.TYPE below, request adapters for the primitive types, matching
        // the non-null long and boolean fields of CuratorDto.
        Class cls = Long.TYPE;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        JsonAdapter<Long> idAdapter = moshi.adapter(cls, noAnnotations, "id");
        this.idAdapter = idAdapter;
        JsonAdapter<String> slugAdapter = moshi.adapter(String.class, noAnnotations, "slug");
        this.slugAdapter = slugAdapter;
        JsonAdapter<Boolean> officialAdapter = moshi.adapter(Boolean.TYPE, noAnnotations, "official");
        this.officialAdapter = officialAdapter;
        JsonAdapter<Map<String, String>> imagesAdapter = moshi.adapter(Types.newParameterizedType(Map.class, new Type[]{String.class, String.class}), noAnnotations, "images");
        this.imagesAdapter = imagesAdapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Boxed locals start null so that, after the loop, null means the key never appeared; a
        // repeated key overwrites its earlier value.
        Long id = null;
        Long playCount = null;
        Boolean official = null;
        Long playlistsCount = null;
        String slug = null;
        String name = null;
        String bio = null;
        Map<String, String> images = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // An unmatched key is skipped together with its entire value, so extra fields
                    // in the payload are ignored rather than failing the parse.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.idAdapter.fromJson(reader);
                    if (id == null) {
                        // A present but null id is rejected at once. The exception is built from
                        // both the property name and the JSON name, which differ for the two count
                        // keys below.
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                case 1:
                    slug = this.slugAdapter.fromJson(reader);
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader);
                    }
                    break;
                case 2:
                    name = this.slugAdapter.fromJson(reader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                    break;
                case 3:
                    bio = this.slugAdapter.fromJson(reader);
                    if (bio == null) {
                        throw Util.unexpectedNull("bio", "bio", reader);
                    }
                    break;
                case 4:
                    official = this.officialAdapter.fromJson(reader);
                    if (official == null) {
                        throw Util.unexpectedNull("official", "official", reader);
                    }
                    break;
                case 5:
                    playCount = this.idAdapter.fromJson(reader);
                    if (playCount == null) {
                        throw Util.unexpectedNull("playCount", "play_count", reader);
                    }
                    break;
                case 6:
                    playlistsCount = this.idAdapter.fromJson(reader);
                    if (playlistsCount == null) {
                        throw Util.unexpectedNull("playlistsCount", "playlists_count", reader);
                    }
                    break;
                case 7:
                    // images is the only key allowed to be null or absent, matching the nullable
                    // map in CuratorDto.
                    images = this.imagesAdapter.fromJson(reader);
                    break;
                default:
            }
        }
        reader.endObject();
        // Required keys are checked in a fixed order: id, slug, name, bio, official, play_count,
        // playlists_count. For JSON holding only id and bio, the error reports the missing slug,
        // even though name is also absent.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        long longValue = id.longValue();
        if (slug == null) {
            throw Util.missingProperty("slug", "slug", reader);
        }
        if (name != null) {
            if (bio != null) {
                if (official != null) {
                    boolean booleanValue = official.booleanValue();
                    if (playCount != null) {
                        long longValue2 = playCount.longValue();
                        if (playlistsCount != null) {
                            return new CuratorDto(longValue, slug, name, bio, booleanValue, longValue2, playlistsCount.longValue(), images);
                        }
                        throw Util.missingProperty("playlistsCount", "playlists_count", reader);
                    }
                    throw Util.missingProperty("playCount", "play_count", reader);
                }
                throw Util.missingProperty("official", "official", reader);
            }
            throw Util.missingProperty("bio", "bio", reader);
        }
        throw Util.missingProperty("name", "name", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        CuratorDto value_ = (CuratorDto) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value stops here with a NullPointerException carrying this message, before
        // anything is written.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        // No writer.name call appears for "slug", "playlists_count" or "images". Each of those
        // keys is handed to Values.writeLongThenName together with the preceding long value and
        // the long adapter.
        Values.writeLongThenName(value_.id, this.idAdapter, writer, "slug");
        this.slugAdapter.toJson(writer, value_.slug);
        writer.name("name");
        this.slugAdapter.toJson(writer, value_.name);
        writer.name("bio");
        this.slugAdapter.toJson(writer, value_.bio);
        writer.name("official");
        this.officialAdapter.toJson(writer, value_.official);
        writer.name("play_count");
        Values.writeLongThenName(value_.playCount, this.idAdapter, writer, "playlists_count");
        Values.writeLongThenName(value_.playlistsCount, this.idAdapter, writer, "images");
        this.imagesAdapter.toJson(writer, value_.images);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(CuratorDto)";
    }
}
