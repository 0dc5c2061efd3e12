/*
 * Immutable playlist record with a primitive id and twelve nullable fields. They are name, slug,
 * an embedded CuratorDto, description, a duration text, follow, track and play counts, a length
 * value, a popularity score, a list of TagDto and a string-to-string images map. No argument is
 * null-checked, so any field other than id may be null. equals and hashCode cover all thirteen
 * fields, and toString prints each of them. Several parameters carry JSON names that differ from
 * the Java names, such as duration for humanReadableDuration and length for durationSeconds.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import android.support.v4.media.Builders;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PlaylistDto {
    public final CuratorDto curator;
    public final String description;
    /**
     * Filled from the JSON key "length" as an Integer, while the String humanReadableDuration
     * comes from the key "duration".
     */
    public final Integer durationSeconds;
    public final Long followCount;
    public final String humanReadableDuration;
    public final Map<String, String> images;
    public final long id;
    public final String name;
    public final Float popularity;
    public final Long playCount;
    public final String slug;
    public final List<TagDto> tags;
    public final Integer trackCount;

    /**
     * Stores every argument as given, including nulls; unlike CuratorDto, nothing is checked here.
     */
    public PlaylistDto(final long id, final String name, final String slug, final CuratorDto curator, final String description, @Json(name = "duration") final String humanReadableDuration, @Json(name = "follow_count") final Long followCount, @Json(name = "track_count") final Integer trackCount, @Json(name = "length") final Integer durationSeconds, @Json(name = "play_count") final Long playCount, final Float popularity, final List<TagDto> tags, final Map<String, String> images) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.curator = curator;
        this.description = description;
        this.humanReadableDuration = humanReadableDuration;
        this.followCount = followCount;
        this.trackCount = trackCount;
        this.durationSeconds = durationSeconds;
        this.playCount = playCount;
        this.popularity = popularity;
        this.tags = tags;
        this.images = images;
    }

    /**
     * Every field must be supplied; the result is a new instance made through the constructor.
     */
    public final PlaylistDto copy(final long id, final String name, final String slug, final CuratorDto curator, final String description, @Json(name = "duration") final String humanReadableDuration, @Json(name = "follow_count") final Long followCount, @Json(name = "track_count") final Integer trackCount, @Json(name = "length") final Integer durationSeconds, @Json(name = "play_count") final Long playCount, final Float popularity, final List<TagDto> tags, final Map<String, String> images) {
        return new PlaylistDto(id, name, slug, curator, description, humanReadableDuration, followCount, trackCount, durationSeconds, playCount, popularity, tags, images);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaylistDto)) {
            return false;
        }
        final PlaylistDto playlistDto = (PlaylistDto)o;
        // Nullable fields are compared with the null-safe Intrinsics.areEqual. popularity compares
        // as Float objects, so under Float.equals NaN equals NaN while 0.0f and -0.0f differ.
        // curator equality uses CuratorDto.equals across all eight of its fields.
        return this.id == playlistDto.id && Intrinsics.areEqual(this.name, playlistDto.name) && Intrinsics.areEqual(this.slug, playlistDto.slug) && Intrinsics.areEqual(this.curator, playlistDto.curator) && Intrinsics.areEqual(this.description, playlistDto.description) && Intrinsics.areEqual(this.humanReadableDuration, playlistDto.humanReadableDuration) && Intrinsics.areEqual(this.followCount, playlistDto.followCount) && Intrinsics.areEqual(this.trackCount, playlistDto.trackCount) && Intrinsics.areEqual(this.durationSeconds, playlistDto.durationSeconds) && Intrinsics.areEqual(this.playCount, playlistDto.playCount) && Intrinsics.areEqual(this.popularity, playlistDto.popularity) && Intrinsics.areEqual(this.tags, playlistDto.tags) && Intrinsics.areEqual(this.images, playlistDto.images);
    }

    @Override
    public final int hashCode() {
        final long id = this.id;
        final String name = this.name;
        // This starts at 0 and is replaced only at the end, when images is non-null, so a null
        // images map contributes 0.
        int hashCode = 0;
        int hashCode2;
        if (name == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = name.hashCode();
        }
        // The id is folded as in Long.hashCode, high 32 bits XOR low 32 bits, so id -1 folds to 0,
        // the same as id 0. The running value is then multiplied by 31 after each field, with a
        // null field adding 0.
        final int n = ((int)(id ^ id >>> 32) * 31 + hashCode2) * 31;
        final String slug = this.slug;
        int hashCode3;
        if (slug == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = slug.hashCode();
        }
        final int n2 = (n + hashCode3) * 31;
        final CuratorDto curator = this.curator;
        int hashCode4;
        if (curator == null) {
            hashCode4 = 0;
        }
        else {
            // The curator contributes its own CuratorDto.hashCode, so a change to any curator
            // field changes the playlist's hash.
            hashCode4 = curator.hashCode();
        }
        final int n3 = (n2 + hashCode4) * 31;
        final String description = this.description;
        int hashCode5;
        if (description == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = description.hashCode();
        }
        final int n4 = (n3 + hashCode5) * 31;
        final String humanReadableDuration = this.humanReadableDuration;
        int hashCode6;
        if (humanReadableDuration == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = humanReadableDuration.hashCode();
        }
        final int n5 = (n4 + hashCode6) * 31;
        final Long followCount = this.followCount;
        int hashCode7;
        if (followCount == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = followCount.hashCode();
        }
        final int n6 = (n5 + hashCode7) * 31;
        final Integer trackCount = this.trackCount;
        int hashCode8;
        if (trackCount == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = trackCount.hashCode();
        }
        final int n7 = (n6 + hashCode8) * 31;
        final Integer durationSeconds = this.durationSeconds;
        int hashCode9;
        if (durationSeconds == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = durationSeconds.hashCode();
        }
        final int n8 = (n7 + hashCode9) * 31;
        final Long playCount = this.playCount;
        int hashCode10;
        if (playCount == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = playCount.hashCode();
        }
        final int n9 = (n8 + hashCode10) * 31;
        final Float popularity = this.popularity;
        int hashCode11;
        if (popularity == null) {
            hashCode11 = 0;
        }
        else {
            // Float.hashCode works from the float's bit pattern, in line with the Float.equals
            // rule used in equals.
            hashCode11 = popularity.hashCode();
        }
        final int n10 = (n9 + hashCode11) * 31;
        final List<TagDto> tags = this.tags;
        int hashCode12;
        if (tags == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = tags.hashCode();
        }
        final int n11 = (n10 + hashCode12) * 31;
        final Map<String, String> images = this.images;
        if (images != null) {
            hashCode = images.hashCode();
        }
        // The last field is added without a final multiply by 31.
        return n11 + hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = Builders.newBuilder("PlaylistDto(id=");
        sb.append(this.id);
        sb.append(", name=");
        // Null strings and null boxed numbers print as "null".
        sb.append((Object) this.name);
        sb.append(", slug=");
        sb.append((Object) this.slug);
        sb.append(", curator=");
        sb.append(this.curator);
        sb.append(", description=");
        sb.append((Object) this.description);
        sb.append(", humanReadableDuration=");
        sb.append((Object) this.humanReadableDuration);
        sb.append(", followCount=");
        sb.append(this.followCount);
        sb.append(", trackCount=");
        sb.append(this.trackCount);
        sb.append(", durationSeconds=");
        sb.append(this.durationSeconds);
        sb.append(", playCount=");
        sb.append(this.playCount);
        sb.append(", popularity=");
        sb.append(this.popularity);
        sb.append(", tags=");
        sb.append(this.tags);
        sb.append(", images=");
        sb.append(this.images);
        sb.append(')');
        return sb.toString();
    }
}
