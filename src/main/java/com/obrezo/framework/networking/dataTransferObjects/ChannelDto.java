/*
 * Immutable record of a channel as read from JSON: an image map, an optional asset id and url, a
 * director, a description, a numeric id, a name, a key, a list of related channels and an ad unit
 * id. Constructor annotations map the JSON keys channel_director, similar_channels and
 * ad_dfp_unit_id onto camel-case fields, and copy carries the same annotations. equals, hashCode
 * and toString each cover all ten fields in declaration order.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import al.y_2;

import android.support.v4.media.a_2;
import android.support.v4.media.session.d_2;

import java.util.List;
import java.util.Map;

import rl.k_2;

@JsonClass(generateAdapter = true)
public final class ChannelDto {

    /**
     * A map from strings to strings. The adapter treats it as required and rejects JSON null for
     * it.
     */
    public final Map<String, String> images;

    public final Long assetId;

    public final String assetUrl;

    public final String channelDirector;

    public final String description;

    /**
     * This is a primitive long, so it has no absent state; the adapter refuses to build an
     * instance when the id key is missing.
     */
    public final long id;

    public final String name;

    public final String key;

    /**
     * May be null when the JSON omits the key or sends null, which is distinct from an empty list.
     */
    public final List<SimilarChannelDto> similarChannels;

    public final String adDfpUnitId;

    /**
     * images, description, name and key are each passed, with their name, to the same call before
     * any field is assigned. The other six parameters pass through without that call, so those
     * fields may hold null.
     */
    public ChannelDto(Map<String, String> images, Long assetId, String assetUrl, @Json(name = "channel_director") String channelDirector, String description, long id, String name, String key, @Json(name = "similar_channels") List<SimilarChannelDto> similarChannels, @Json(name = "ad_dfp_unit_id") String adDfpUnitId) {
        k_2.e(images, "images");
        k_2.e(description, "description");
        k_2.e(name, "name");
        k_2.e(key, "key");
        this.images = images;
        this.assetId = assetId;
        this.assetUrl = assetUrl;
        this.channelDirector = channelDirector;
        this.description = description;
        this.id = id;
        this.name = name;
        this.key = key;
        this.similarChannels = similarChannels;
        this.adDfpUnitId = adDfpUnitId;
    }

    public final ChannelDto copy(Map<String, String> images, Long assetId, String assetUrl, @Json(name = "channel_director") String channelDirector, String description, long id, String name, String key, @Json(name = "similar_channels") List<SimilarChannelDto> similarChannels, @Json(name = "ad_dfp_unit_id") String adDfpUnitId) {
        k_2.e(images, "images");
        k_2.e(description, "description");
        k_2.e(name, "name");
        k_2.e(key, "key");
        return new ChannelDto(images, assetId, assetUrl, channelDirector, description, id, name, key, similarChannels, adDfpUnitId);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelDto)) {
            return false;
        }
        ChannelDto channelDto = (ChannelDto) obj;
        // id is compared with == on the primitive. Every other field pair is passed to the same
        // two-argument call, and evaluation stops at the first pair that fails.
        return k_2.a(this.images, channelDto.images) && k_2.a(this.assetId, channelDto.assetId) && k_2.a(this.assetUrl, channelDto.assetUrl) && k_2.a(this.channelDirector, channelDto.channelDirector) && k_2.a(this.description, channelDto.description) && this.id == channelDto.id && k_2.a(this.name, channelDto.name) && k_2.a(this.key, channelDto.key) && k_2.a(this.similarChannels, channelDto.similarChannels) && k_2.a(this.adDfpUnitId, channelDto.adDfpUnitId);
    }

    public final int hashCode() {
        int hashCode = this.images.hashCode() * 31;
        Long assetId = this.assetId;
        int adDfpUnitIdHash = 0;
        int assetIdHash = (hashCode + (assetId == null ? 0 : assetId.hashCode())) * 31;
        String assetUrl = this.assetUrl;
        int assetUrlHash = (assetIdHash + (assetUrl == null ? 0 : assetUrl.hashCode())) * 31;
        String channelDirector = this.channelDirector;
        int descriptionHash = y_2.l(this.description, (assetUrlHash + (channelDirector == null ? 0 : channelDirector.hashCode())) * 31, 31);
        long id = this.id;
        // id is reduced to an int by XOR-ing its upper and lower 32 bits, so id 4294967297 (2^32 +
        // 1) contributes 0, the same as id 0.
        int keyHash = y_2.l(this.key, y_2.l(this.name, (descriptionHash + ((int) (id ^ (id >>> 32)))) * 31, 31), 31);
        List<SimilarChannelDto> similarChannels = this.similarChannels;
        // A null nullable field adds 0 before the next multiply by 31.
        int similarChannelsHash = (keyHash + (similarChannels == null ? 0 : similarChannels.hashCode())) * 31;
        String adDfpUnitId = this.adDfpUnitId;
        if (adDfpUnitId != null) {
            adDfpUnitIdHash = adDfpUnitId.hashCode();
        }
        return similarChannelsHash + adDfpUnitIdHash;
    }

    public final String toString() {
        StringBuilder builder = a_2.b("ChannelDto(images=");
        builder.append(this.images);
        builder.append(", assetId=");
        builder.append(this.assetId);
        builder.append(", assetUrl=");
        builder.append(this.assetUrl);
        builder.append(", channelDirector=");
        builder.append(this.channelDirector);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", similarChannels=");
        builder.append(this.similarChannels);
        builder.append(", adDfpUnitId=");
        return d_2.k(builder, this.adDfpUnitId, ')');
    }
}
