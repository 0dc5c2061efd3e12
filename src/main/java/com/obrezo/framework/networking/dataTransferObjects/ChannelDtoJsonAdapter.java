/*
 * Converts ChannelDto to and from a JSON object with ten keys. The constructor fills one adapter
 * field per field type, including parameterised map and list types, and both fromJson and toJson
 * reuse those fields; the nullable String fields share one adapter field and the required String
 * fields share another. fromJson collects each key into a local and throws as soon as a required
 * key carries null. After the object ends, it throws for the first required key that never
 * appeared. toJson writes every key in the same order as options.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.j0_2;
import al.s_2;
import al.x;

import bl.b_2;

import il.p_2;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rl.k_2;

import wb.u_2;

public final class ChannelDtoJsonAdapter extends s_2 {

    /**
     * The positions here are the case labels in fromJson, from 0 for images to 9 for
     * ad_dfp_unit_id. assetId and assetUrl are read under their camel-case names, unlike the three
     * snake-case keys.
     */
    public final x.a_2 options = x.a_2.a("images", "assetId", "assetUrl", "channel_director", "description", "id", "name", "key", "similar_channels", "ad_dfp_unit_id");

    public final s_2<Map<String, String>> mapOfStringStringAdapter;

    public final s_2<Long> nullableLongAdapter;

    public final s_2<String> nullableStringAdapter;

    public final s_2<String> stringAdapter;

    public final s_2<Long> longAdapter;

    public final s_2<List<SimilarChannelDto>> nullableListOfSimilarChannelDtoAdapter;

    public ChannelDtoJsonAdapter(f0_2 moshi) {
        k_2.e(moshi, "moshi");
        // The map adapter is requested for Map with String keys and String values, so each image
        // entry is a string-to-string pair.
        this.mapOfStringStringAdapter = moshi.c(j0_2.e(Map.class, String.class, String.class), p_2.c, "images");
        this.nullableLongAdapter = moshi.c(Long.class, p_2.c, "assetId");
        this.nullableStringAdapter = moshi.c(String.class, p_2.c, "assetUrl");
        this.stringAdapter = moshi.c(String.class, p_2.c, "description");
        this.longAdapter = moshi.c(Long.TYPE, p_2.c, "id");
        this.nullableListOfSimilarChannelDtoAdapter = moshi.c(j0_2.e(List.class, SimilarChannelDto.class), p_2.c, "similarChannels");
    }

    public final Object fromJson(JsonReader reader) throws IOException {
        k_2.e(reader, "reader");
        reader.b();
        Map<String, String> images = null;
        Long assetId = null;
        String assetUrl = null;
        String channelDirector = null;
        String description = null;
        String name = null;
        String key = null;
        String adDfpUnitId = null;
        List<SimilarChannelDto> similarChannels = null;
        // Boxed so that null can mean the id key was not seen, unlike the primitive field the
        // value ends up in.
        Long id = null;
        while (reader.j()) {
            switch (reader.x(this.options)) {
                // Case -1 is for names not listed in options; nothing is stored for them.
                case -1:
                    reader.e0();
                    reader.f0();
                    break;
                case 0:
                    images = (Map) this.mapOfStringStringAdapter.a(reader);
                    if (images == null) {
                        throw b_2.n("images", "images", reader);
                    }
                    break;
                case 1:
                    assetId = (Long) this.nullableLongAdapter.a(reader);
                    break;
                case 2:
                    assetUrl = (String) this.nullableStringAdapter.a(reader);
                    break;
                case 3:
                    channelDirector = (String) this.nullableStringAdapter.a(reader);
                    break;
                case 4:
                    description = (String) this.stringAdapter.a(reader);
                    if (description == null) {
                        throw b_2.n("description", "description", reader);
                    }
                    break;
                case 5:
                    // The value is checked before it replaces id, so id stays null until a real
                    // number arrives.
                    Long readId = (Long) this.longAdapter.a(reader);
                    if (readId != null) {
                        id = readId;
                        break;
                    } else {
                        throw b_2.n("id", "id", reader);
                    }
                case 6:
                    name = (String) this.stringAdapter.a(reader);
                    if (name == null) {
                        throw b_2.n("name", "name", reader);
                    }
                    break;
                case 7:
                    key = (String) this.stringAdapter.a(reader);
                    if (key == null) {
                        throw b_2.n("key", "key", reader);
                    }
                    break;
                case 8:
                    // Nullable keys such as this one accept JSON null and leave the local null,
                    // just as an absent key does.
                    similarChannels = (List) this.nullableListOfSimilarChannelDtoAdapter.a(reader);
                    break;
                case 9:
                    adDfpUnitId = (String) this.nullableStringAdapter.a(reader);
                    break;
            }
        }
        reader.g();
        // Required keys are checked in the order images, description, id, name, key, so only the
        // first missing one is named in the error. The five nullable fields may stay null.
        if (images == null) {
            throw b_2.g("images", "images", reader);
        } else if (description == null) {
            throw b_2.g("description", "description", reader);
        } else if (id == null) {
            throw b_2.g("id", "id", reader);
        } else if (name == null) {
            throw b_2.g("name", "name", reader);
        } else if (key == null) {
            throw b_2.g("key", "key", reader);
        } else {
            // id is unboxed only here, after the null check above.
            return new ChannelDto(images, assetId, assetUrl, channelDirector, description, id.longValue(), name, key, similarChannels, adDfpUnitId);
        }
    }

    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        ChannelDto channelDto = (ChannelDto) obj;
        k_2.e(writer, "writer");
        // A null channel is rejected before anything is written, so no partial object reaches the
        // writer.
        Objects.requireNonNull(channelDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.b();
        writer.k("images");
        this.mapOfStringStringAdapter.f(writer, channelDto.images);
        writer.k("assetId");
        this.nullableLongAdapter.f(writer, channelDto.assetId);
        writer.k("assetUrl");
        this.nullableStringAdapter.f(writer, channelDto.assetUrl);
        writer.k("channel_director");
        this.nullableStringAdapter.f(writer, channelDto.channelDirector);
        writer.k("description");
        this.stringAdapter.f(writer, channelDto.description);
        writer.k("id");
        // writes the id value, then the "name" key
        u_2.a(channelDto.id, this.longAdapter, writer, "name");
        this.stringAdapter.f(writer, channelDto.name);
        writer.k("key");
        this.stringAdapter.f(writer, channelDto.key);
        writer.k("similar_channels");
        this.nullableListOfSimilarChannelDtoAdapter.f(writer, channelDto.similarChannels);
        writer.k("ad_dfp_unit_id");
        this.nullableStringAdapter.f(writer, channelDto.adDfpUnitId);
        writer.j();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(ChannelDto)";
    }
}
