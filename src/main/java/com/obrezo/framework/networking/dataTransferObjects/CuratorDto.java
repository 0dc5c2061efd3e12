/*
 * Immutable value holding a curator's id, slug, name, bio, official flag, two counters and an
 * optional string-to-string images map. Both the constructor and copy reject a null slug, name or
 * bio, while images may be null. equals and hashCode cover all eight fields, and toString prints
 * every field. Two constructor parameters take JSON names that differ from the Java names:
 * play_count and playlists_count.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import android.support.v4.media.Builders;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import moshi.Hashes;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class CuratorDto {
    public final String bio;
    public final Map<String, String> images;
    public final long id;
    public final String name;
    public final boolean official;
    public final long playCount;
    public final long playlistsCount;
    public final String slug;

    /**
     * Intrinsics.checkNotNullParameter throws, naming the argument, when slug, name or bio is
     * null. id, official and the counts are primitives, and images is stored as given, including
     * null.
     */
    public CuratorDto(final long id, final String slug, final String name, final String bio, final boolean official, @Json(name = "play_count") final long playCount, @Json(name = "playlists_count") final long playlistsCount, final Map<String, String> images) {
        Intrinsics.checkNotNullParameter(slug, "slug");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(bio, "bio");
        this.id = id;
        this.slug = slug;
        this.name = name;
        this.bio = bio;
        this.official = official;
        this.playCount = playCount;
        this.playlistsCount = playlistsCount;
        this.images = images;
    }

    /**
     * Every field must be passed explicitly; the result is a new instance built by the
     * constructor, so the same three null checks run a second time.
     */
    public final CuratorDto copy(final long id, final String slug, final String name, final String bio, final boolean official, @Json(name = "play_count") final long playCount, @Json(name = "playlists_count") final long playlistsCount, final Map<String, String> images) {
        Intrinsics.checkNotNullParameter(slug, "slug");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(bio, "bio");
        return new CuratorDto(id, slug, name, bio, official, playCount, playlistsCount, images);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CuratorDto)) {
            return false;
        }
        final CuratorDto curatorDto = (CuratorDto)o;
        // The strings and the map go through Intrinsics.areEqual, which treats two nulls as equal;
        // of these fields, only images can actually be null.
        return this.id == curatorDto.id && Intrinsics.areEqual(this.slug, curatorDto.slug) && Intrinsics.areEqual(this.name, curatorDto.name) && Intrinsics.areEqual(this.bio, curatorDto.bio) && this.official == curatorDto.official && this.playCount == curatorDto.playCount && this.playlistsCount == curatorDto.playlistsCount && Intrinsics.areEqual(this.images, curatorDto.images);
    }

    @Override
    public final int hashCode() {
        final long id = this.id;
        // A long is folded to an int the way Long.hashCode does it, by XOR of its high and low 32
        // bits: id 2^32 gives (2^32 ^ 1) cast to int, which is 1. That seed times 31 is then
        // passed through Hashes.addHashAndMultiply for slug, then name, then bio.
        final int slugHash = Hashes.addHashAndMultiply(this.slug, (int)(id ^ id >>> 32) * 31, 31);
        final int nameHash = Hashes.addHashAndMultiply(this.name, slugHash, 31);
        final int bioHash = Hashes.addHashAndMultiply(this.bio, nameHash, 31);
        // The flag adds 1 or 0 before the next multiply by 31.
        final int official = this.official ? 1 : 0;
        final int officialHash = (bioHash + official) * 31;
        final long playCount = this.playCount;
        final long playlistsCount = this.playlistsCount;
        final Map<String, String> images = this.images;
        int hashCode;
        // A null images map contributes 0, in line with the null-safe comparison in equals.
        if (images == null) {
            hashCode = 0;
        }
        else {
            hashCode = images.hashCode();
        }
        return ((officialHash + (int)(playCount ^ playCount >>> 32)) * 31 + (int)(playlistsCount ^ playlistsCount >>> 32)) * 31 + hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = Builders.newBuilder("CuratorDto(id=");
        sb.append(this.id);
        sb.append(", slug=");
        sb.append(this.slug);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", bio=");
        sb.append(this.bio);
        sb.append(", official=");
        sb.append(this.official);
        sb.append(", playCount=");
        sb.append(this.playCount);
        sb.append(", playlistsCount=");
        sb.append(this.playlistsCount);
        sb.append(", images=");
        sb.append(this.images);
        sb.append(')');
        return sb.toString();
    }
}
