/*
 * Reads and writes PlaylistDto as a thirteen-key JSON object. The constructor asks Moshi for eight
 * adapters, and several keys share one. The String adapter reads name, slug, description and
 * duration; one boxed Long adapter reads follow_count and play_count; one Integer adapter reads
 * track_count and length. fromJson accepts keys in any order, skips unknown ones and insists only
 * on id, which must be present and non-null; every other value may be null or missing. toJson
 * writes all thirteen keys in a fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import adapters.Values;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class PlaylistDtoJsonAdapter extends JsonAdapter {
    public final JsonAdapter<CuratorDto> curatorAdapter;
    public final JsonAdapter<Long> followCountAdapter;
    public final JsonAdapter<Map<String, String>> imagesAdapter;
    public final JsonAdapter<Long> idAdapter;
    public final JsonAdapter<String> nameAdapter;
    public final JsonAdapter<Float> popularityAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<List<TagDto>> tagsAdapter;
    public final JsonAdapter<Integer> trackCountAdapter;

    public PlaylistDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Case numbers in fromJson are positions here: "duration" is 5 and "length" is 8, which
        // fill humanReadableDuration and durationSeconds.
        JsonReader.Options options = JsonReader.Options.of("id", "name", "slug", "curator", "description", "duration", "follow_count", "track_count", "length", "play_count", "popularity", "tags", "images");
        this.options = options;
        // Long.TYPE gives the primitive long adapter, used only for id; followCount and playCount
        // use the boxed Long.class adapter built below, since those fields are nullable.
        Class cls = Long.TYPE;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        JsonAdapter<Long> idAdapter = moshi.adapter(cls, noAnnotations, "id");
        this.idAdapter = idAdapter;
        JsonAdapter<String> nameAdapter = moshi.adapter(String.class, noAnnotations, "name");
        this.nameAdapter = nameAdapter;
        // An embedded curator object is parsed by the adapter Moshi finds for CuratorDto, and any
        // exception it throws propagates out of this fromJson and fails the whole playlist.
        JsonAdapter<CuratorDto> curatorAdapter = moshi.adapter(CuratorDto.class, noAnnotations, "curator");
        this.curatorAdapter = curatorAdapter;
        JsonAdapter<Long> followCountAdapter = moshi.adapter(Long.class, noAnnotations, "followCount");
        this.followCountAdapter = followCountAdapter;
        JsonAdapter<Integer> trackCountAdapter = moshi.adapter(Integer.class, noAnnotations, "trackCount");
        this.trackCountAdapter = trackCountAdapter;
        JsonAdapter<Float> popularityAdapter = moshi.adapter(Float.class, noAnnotations, "popularity");
        this.popularityAdapter = popularityAdapter;
        JsonAdapter<List<TagDto>> tagsAdapter = moshi.adapter(Types.newParameterizedType(List.class, TagDto.class), noAnnotations, "tags");
        this.tagsAdapter = tagsAdapter;
        JsonAdapter<Map<String, String>> imagesAdapter = moshi.adapter(Types.newParameterizedType(Map.class, new Type[]{String.class, String.class}), noAnnotations, "images");
        this.imagesAdapter = imagesAdapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // All thirteen locals start null, so a key that never appears leaves its field null in the
        // result; a repeated key keeps its last value.
        Long id = null;
        CuratorDto curator = null;
        Long followCount = null;
        Integer trackCount = null;
        Integer durationSeconds = null;
        Long playCount = null;
        Float popularity = null;
        List<TagDto> tags = null;
        String name = null;
        String slug = null;
        String description = null;
        String humanReadableDuration = null;
        Map<String, String> images = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.idAdapter.fromJson(reader);
                    // Only id is null-checked while reading; every other case stores whatever its
                    // adapter returns, including null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                case 1:
                    name = this.nameAdapter.fromJson(reader);
                    break;
                case 2:
                    slug = nameAdapter.fromJson(reader);
                    break;
                case 3:
                    curator = this.curatorAdapter.fromJson(reader);
                    break;
                case 4:
                    description = this.nameAdapter.fromJson(reader);
                    break;
                case 5:
                    humanReadableDuration = this.nameAdapter.fromJson(reader);
                    break;
                case 6:
                    followCount = this.followCountAdapter.fromJson(reader);
                    break;
                case 7:
                    trackCount = this.trackCountAdapter.fromJson(reader);
                    break;
                case 8:
                    // length is read with the same Integer adapter as track_count and lands in
                    // durationSeconds.
                    durationSeconds = this.trackCountAdapter.fromJson(reader);
                    break;
                case 9:
                    // play_count reuses the follow_count Long adapter.
                    playCount = this.followCountAdapter.fromJson(reader);
                    break;
                case 10:
                    popularity = this.popularityAdapter.fromJson(reader);
                    break;
                case 11:
                    tags = this.tagsAdapter.fromJson(reader);
                    break;
                case 12:
                    images = this.imagesAdapter.fromJson(reader);
                    break;
                default :
            }
        }
        reader.endObject();
        // Only a missing id can fail after the object closes; an id of 0 is accepted like any
        // other long.
        if (id != null) {
            return new PlaylistDto(id.longValue(), name, slug, curator, description, humanReadableDuration, followCount, trackCount, durationSeconds, playCount, popularity, tags, images);
        }
        throw Util.missingProperty("id", "id", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        PlaylistDto value_ = (PlaylistDto) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null playlist throws NullPointerException with this message before beginObject, so
        // nothing is written for it.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        // No writer.name("name") follows; the "name" key is handed to Values.writeLongThenName
        // along with the id value and the primitive long adapter.
        Values.writeLongThenName(value_.id, this.idAdapter, writer, "name");
        this.nameAdapter.toJson(writer, value_.name);
        writer.name("slug");
        this.nameAdapter.toJson(writer, value_.slug);
        writer.name("curator");
        // The curator goes through the same adapter used for reading, so its keys come from that
        // adapter's toJson.
        this.curatorAdapter.toJson(writer, value_.curator);
        writer.name("description");
        this.nameAdapter.toJson(writer, value_.description);
        writer.name("duration");
        this.nameAdapter.toJson(writer, value_.humanReadableDuration);
        writer.name("follow_count");
        this.followCountAdapter.toJson(writer, value_.followCount);
        writer.name("track_count");
        this.trackCountAdapter.toJson(writer, value_.trackCount);
        writer.name("length");
        this.trackCountAdapter.toJson(writer, value_.durationSeconds);
        writer.name("play_count");
        this.followCountAdapter.toJson(writer, value_.playCount);
        writer.name("popularity");
        this.popularityAdapter.toJson(writer, value_.popularity);
        writer.name("tags");
        // Nullable fields are handed to their adapters as they are, with no null check in this
        // method.
        this.tagsAdapter.toJson(writer, value_.tags);
        writer.name("images");
        this.imagesAdapter.toJson(writer, value_.images);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(PlaylistDto)";
    }
}
