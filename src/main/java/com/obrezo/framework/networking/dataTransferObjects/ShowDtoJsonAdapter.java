/*
 * Converts ShowDto to and from JSON objects with Moshi. The constructor asks Moshi for one
 * delegate adapter per distinct field type. fromJson matches each key against a fixed option list,
 * stores values in local variables, and then checks that the four required properties arrived
 * before calling the ShowDto constructor. toJson writes all sixteen keys back in one fixed order
 * using the same delegates.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import wb.Writers;

public final class ShowDtoJsonAdapter extends JsonAdapter {
    /**
     * Each name's position in this list is the index that selectName returns, and fromJson's case
     * labels rely on those positions. Reordering or inserting a name without updating the cases
     * would put values into the wrong fields.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "parent_show_id", "name", "artists_tagline", "artists", "description", "description_html", "asset_id", "channels", "next_start_at", "next_end_at", "human_readable_schedule", "slug", "following", "upcoming_event", "images");
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    /**
     * One adapter is shared by all seven String properties, because delegates are keyed by type,
     * not by field.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<List<ArtistDto>> nullableListOfArtistDtoAdapter;
    public final JsonAdapter<List<ChannelDto>> listOfChannelDtoAdapter;
    public final JsonAdapter<List<String>> listOfStringAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<UpcomingEventDto> nullableUpcomingEventDtoAdapter;
    public final JsonAdapter<Map<String, String>> mapOfStringStringAdapter;

    /**
     * The third argument to moshi.adapter names the property for Moshi's error messages. The empty
     * set means no qualifier annotations are used.
     */
    public ShowDtoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Requesting the primitive long type gives a delegate for a non-nullable number. The null
        // check in fromJson still guards its result.
        Class<Long> longType = long.class;
        EmptySet set = EmptySet.INSTANCE;
        this.longAdapter = moshi.adapter(longType, set, "id");
        this.nullableLongAdapter = moshi.adapter(Long.class, set, "parentShowId");
        this.nullableStringAdapter = moshi.adapter(String.class, set, "name");
        this.nullableListOfArtistDtoAdapter = moshi.adapter(Types.newParameterizedType(List.class, ArtistDto.class), set, "artists");
        this.listOfChannelDtoAdapter = moshi.adapter(Types.newParameterizedType(List.class, ChannelDto.class), set, "channels");
        this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), set, "humanReadableSchedule");
        this.nullableBooleanAdapter = moshi.adapter(Boolean.class, set, "following");
        this.nullableUpcomingEventDtoAdapter = moshi.adapter(UpcomingEventDto.class, set, "upcomingEvent");
        this.mapOfStringStringAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), set, "images");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Every local starts as null, so after the loop a still-null required value means its key
        // never appeared. If a key repeats, the last occurrence wins.
        Long id = null;
        Long parentShowId = null;
        String name = null;
        String artistsTagline = null;
        List<ArtistDto> artists = null;
        String description = null;
        String descriptionHtml = null;
        Long assetId = null;
        List<ChannelDto> channels = null;
        String nextStartAt = null;
        String nextEndAt = null;
        List<String> humanReadableSchedule = null;
        String slug = null;
        Boolean following = null;
        UpcomingEventDto upcomingEvent = null;
        Map<String, String> images = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // A key not found in options returns -1. Both its name and its value must be
                // skipped so the reader stays aligned on the next key.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // An explicit JSON null for id is rejected here with unexpectedNull. An absent
                    // id is caught after the loop with missingProperty instead.
                    id = this.longAdapter.fromJson(jsonReader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    // Nullable properties give null both for JSON null and for an absent key, so
                    // the two cases cannot be told apart afterwards.
                    parentShowId = this.nullableLongAdapter.fromJson(jsonReader);
                    break;
                case 2:
                    name = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    artistsTagline = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 4:
                    artists = this.nullableListOfArtistDtoAdapter.fromJson(jsonReader);
                    break;
                case 5:
                    description = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 6:
                    descriptionHtml = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 7:
                    assetId = this.nullableLongAdapter.fromJson(jsonReader);
                    continue;
                case 8:
                    // channels, human_readable_schedule and images follow the same rule as id:
                    // null is rejected as soon as it is read.
                    channels = this.listOfChannelDtoAdapter.fromJson(jsonReader);
                    if (channels == null) {
                        throw Util.unexpectedNull("channels", "channels", jsonReader);
                    }
                    break;
                case 9:
                    nextStartAt = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 10:
                    nextEndAt = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 11:
                    humanReadableSchedule = this.listOfStringAdapter.fromJson(jsonReader);
                    if (humanReadableSchedule == null) {
                        throw Util.unexpectedNull("humanReadableSchedule", "human_readable_schedule", jsonReader);
                    }
                    break;
                case 12:
                    slug = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 13:
                    following = this.nullableBooleanAdapter.fromJson(jsonReader);
                    break;
                case 14:
                    upcomingEvent = this.nullableUpcomingEventDtoAdapter.fromJson(jsonReader);
                    break;
                case 15:
                    images = this.mapOfStringStringAdapter.fromJson(jsonReader);
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        jsonReader.endObject();
        // Required properties are checked in the order id, channels, human_readable_schedule,
        // images, and the first one missing is reported. For example,
        // {"id":1,"channels":[],"human_readable_schedule":[]} fails only because images is
        // missing.
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        }
        // Unboxing is safe only because the null check above has already thrown for a missing id.
        long idValue = id;
        if (channels == null) {
            throw Util.missingProperty("channels", "channels", jsonReader);
        }
        if (humanReadableSchedule == null) {
            throw Util.missingProperty("humanReadableSchedule", "human_readable_schedule", jsonReader);
        }
        if (images == null) {
            throw Util.missingProperty("images", "images", jsonReader);
        }
        return new ShowDto(idValue, parentShowId, name, artistsTagline, artists, description, descriptionHtml, assetId, channels, nextStartAt, nextEndAt, humanReadableSchedule, slug, following, upcomingEvent, images);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
        ShowDto showDto = (ShowDto) value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(showDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // Writes the id and then the name of the next property
        Writers.writeValueThenName(showDto.id, this.longAdapter, jsonWriter, "parent_show_id");
        // Nullable fields go straight to their delegates, so null values reach the writer
        // unchanged.
        this.nullableLongAdapter.toJson(jsonWriter, showDto.parentShowId);
        jsonWriter.name("name");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.name);
        jsonWriter.name("artists_tagline");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.artistsTagline);
        jsonWriter.name("artists");
        this.nullableListOfArtistDtoAdapter.toJson(jsonWriter, showDto.artists);
        jsonWriter.name("description");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.description);
        jsonWriter.name("description_html");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.descriptionHtml);
        jsonWriter.name("asset_id");
        this.nullableLongAdapter.toJson(jsonWriter, showDto.assetId);
        jsonWriter.name("channels");
        this.listOfChannelDtoAdapter.toJson(jsonWriter, showDto.channels);
        jsonWriter.name("next_start_at");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.nextStartAt);
        jsonWriter.name("next_end_at");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.nextEndAt);
        jsonWriter.name("human_readable_schedule");
        this.listOfStringAdapter.toJson(jsonWriter, showDto.humanReadableSchedule);
        jsonWriter.name("slug");
        this.nullableStringAdapter.toJson(jsonWriter, showDto.slug);
        jsonWriter.name("following");
        this.nullableBooleanAdapter.toJson(jsonWriter, showDto.following);
        jsonWriter.name("upcoming_event");
        this.nullableUpcomingEventDtoAdapter.toJson(jsonWriter, showDto.upcomingEvent);
        jsonWriter.name("images");
        this.mapOfStringStringAdapter.toJson(jsonWriter, showDto.images);
        // Every property is written in every call, in the same order as the options list, so the
        // output always carries all sixteen keys.
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        // A fixed label identifying the adapter's target type.
        return "GeneratedJsonAdapter(ShowDto)";
    }
}
