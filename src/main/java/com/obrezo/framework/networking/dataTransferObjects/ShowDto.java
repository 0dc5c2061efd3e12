/*
 * Holds one show record decoded from JSON. Moshi's generated adapter maps snake_case keys such as
 * parent_show_id onto the constructor parameters through @Json. The constructor rejects null
 * channels, humanReadableSchedule and images, so those three fields are never null afterwards;
 * every other reference field may be null. copy, equals, hashCode and toString all cover the same
 * sixteen fields in the same declared order, which gives value semantics: instances with equal
 * fields compare equal and hash alike.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * generateAdapter = true pairs this class with ShowDtoJsonAdapter. That adapter builds instances
 * through the constructor below, so the constructor's parameter order must stay in step with the
 * adapter's call.
 */
@JsonClass(generateAdapter = true)
public final class ShowDto {
    /**
     * Primitive, so it cannot be null. The adapter throws when the JSON id is null or absent
     * instead of defaulting to 0.
     */
    public final long id;
    public final Long parentShowId;
    public final String name;
    public final String artistsTagline;
    public final List<ArtistDto> artists;
    public final String description;
    public final String descriptionHtml;
    public final Long assetId;
    public final List<ChannelDto> channels;
    /**
     * Kept as the raw JSON string, like nextEndAt; nothing in this class parses it into a time.
     */
    public final String nextStartAt;
    public final String nextEndAt;
    public final List<String> humanReadableSchedule;
    public final String slug;
    /**
     * Boxed, so it has three states: null when the key is absent or null, otherwise true or false.
     */
    public final Boolean following;
    public final UpcomingEventDto upcomingEvent;
    /**
     * Guaranteed non-null by the constructor check, but it may be empty.
     */
    public final Map<String, String> images;

    /**
     * The three null checks run before any field is assigned, so a null there throws before a
     * partly built object exists. Lists and the map are stored by reference, so if the caller
     * later changes them, the changes show through these public fields.
     */
    public ShowDto(long id, @Json(name = "parent_show_id") Long parentShowId, String name, @Json(name = "artists_tagline") String artistsTagline, List<ArtistDto> artists, String description, @Json(name = "description_html") String descriptionHtml, @Json(name = "asset_id") Long assetId, List<ChannelDto> channels, @Json(name = "next_start_at") String nextStartAt, @Json(name = "next_end_at") String nextEndAt, @Json(name = "human_readable_schedule") List<String> humanReadableSchedule, String slug, Boolean following, @Json(name = "upcoming_event") UpcomingEventDto upcomingEvent, Map<String, String> images) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(humanReadableSchedule, "humanReadableSchedule");
        Intrinsics.checkNotNullParameter(images, "images");
        this.id = id;
        this.parentShowId = parentShowId;
        this.name = name;
        this.artistsTagline = artistsTagline;
        this.artists = artists;
        this.description = description;
        this.descriptionHtml = descriptionHtml;
        this.assetId = assetId;
        this.channels = channels;
        this.nextStartAt = nextStartAt;
        this.nextEndAt = nextEndAt;
        this.humanReadableSchedule = humanReadableSchedule;
        this.slug = slug;
        this.following = following;
        this.upcomingEvent = upcomingEvent;
        this.images = images;
    }

    /**
     * Every one of the sixteen values must be passed; nothing defaults to the current instance's
     * fields. The same three non-null checks run here and again inside the constructor.
     */
    public final ShowDto copy(long id, @Json(name = "parent_show_id") Long parentShowId, String name, @Json(name = "artists_tagline") String artistsTagline, List<ArtistDto> artists, String description, @Json(name = "description_html") String descriptionHtml, @Json(name = "asset_id") Long assetId, List<ChannelDto> channels, @Json(name = "next_start_at") String nextStartAt, @Json(name = "next_end_at") String nextEndAt, @Json(name = "human_readable_schedule") List<String> humanReadableSchedule, String slug, Boolean following, @Json(name = "upcoming_event") UpcomingEventDto upcomingEvent, Map<String, String> images) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(humanReadableSchedule, "humanReadableSchedule");
        Intrinsics.checkNotNullParameter(images, "images");
        return new ShowDto(id, parentShowId, name, artistsTagline, artists, description, descriptionHtml, assetId, channels, nextStartAt, nextEndAt, humanReadableSchedule, slug, following, upcomingEvent, images);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowDto)) {
            return false;
        }
        ShowDto showDto = (ShowDto) obj;
        if (this.id != showDto.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentShowId, showDto.parentShowId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, showDto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artistsTagline, showDto.artistsTagline)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artists, showDto.artists)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, showDto.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.descriptionHtml, showDto.descriptionHtml)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assetId, showDto.assetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channels, showDto.channels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextStartAt, showDto.nextStartAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextEndAt, showDto.nextEndAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.humanReadableSchedule, showDto.humanReadableSchedule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.slug, showDto.slug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.following, showDto.following)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upcomingEvent, showDto.upcomingEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.images, showDto.images)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        Long parentShowId = this.parentShowId;
        // Folds the long id into an int by XORing its two halves, then uses the usual
        // multiply-by-31 chain. For example, id 5 with a null parentShowId gives (5*31 + 0)*31 =
        // 4805 before name is added.
        int result = ((int) (id ^ id >>> 32) * 31 + (parentShowId == null ? 0 : parentShowId.hashCode())) * 31;
        String name = this.name;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        String artistsTagline = this.artistsTagline;
        result = (result + (artistsTagline == null ? 0 : artistsTagline.hashCode())) * 31;
        List<ArtistDto> artists = this.artists;
        result = (result + (artists == null ? 0 : artists.hashCode())) * 31;
        String description = this.description;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        String descriptionHtml = this.descriptionHtml;
        result = (result + (descriptionHtml == null ? 0 : descriptionHtml.hashCode())) * 31;
        Long assetId = this.assetId;
        result = (result + (assetId == null ? 0 : assetId.hashCode())) * 31;
        // No null branch is needed here because the constructor guarantees channels is non-null;
        // the same holds for humanReadableSchedule and images below.
        result = (this.channels.hashCode() + result) * 31;
        String nextStartAt = this.nextStartAt;
        result = (result + (nextStartAt == null ? 0 : nextStartAt.hashCode())) * 31;
        String nextEndAt = this.nextEndAt;
        result = (result + (nextEndAt == null ? 0 : nextEndAt.hashCode())) * 31;
        result = (this.humanReadableSchedule.hashCode() + result) * 31;
        String slug = this.slug;
        result = (result + (slug == null ? 0 : slug.hashCode())) * 31;
        Boolean following = this.following;
        result = (result + (following == null ? 0 : following.hashCode())) * 31;
        UpcomingEventDto upcomingEvent = this.upcomingEvent;
        result = (result + (upcomingEvent == null ? 0 : upcomingEvent.hashCode())) * 31;
        // The last field is added without a trailing multiply, which ends the chain.
        return this.images.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Prints every field in full, including the whole description and descriptionHtml text.
        return "ShowDto(id=" + this.id + ", parentShowId=" + this.parentShowId + ", name=" + this.name + ", artistsTagline=" + this.artistsTagline + ", artists=" + this.artists + ", description=" + this.description + ", descriptionHtml=" + this.descriptionHtml + ", assetId=" + this.assetId + ", channels=" + this.channels + ", nextStartAt=" + this.nextStartAt + ", nextEndAt=" + this.nextEndAt + ", humanReadableSchedule=" + this.humanReadableSchedule + ", slug=" + this.slug + ", following=" + this.following + ", upcomingEvent=" + this.upcomingEvent + ", images=" + this.images + ')';
    }
}
