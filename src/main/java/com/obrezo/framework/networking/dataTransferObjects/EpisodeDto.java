/*
 * Immutable episode record: an optional start-time string and artist tagline, plus a required list
 * of TrackWithContextDto. Only tracks is null-checked, in both the constructor and copy. equals,
 * hashCode and toString cover all three fields.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import android.support.v4.media.Builders;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import text.Strings;

@JsonClass(generateAdapter = true)
public final class EpisodeDto {
    public final String artistsTagline;
    public final String startAt;
    public final List<TrackWithContextDto> tracks;

    public EpisodeDto(@Json(name = "start_at") final String startAt, @Json(name = "artists_tagline") final String artistsTagline, final List<TrackWithContextDto> tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        this.startAt = startAt;
        this.artistsTagline = artistsTagline;
        this.tracks = tracks;
    }

    public final EpisodeDto copy(@Json(name = "start_at") final String startAt, @Json(name = "artists_tagline") final String artistsTagline, final List<TrackWithContextDto> tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        return new EpisodeDto(startAt, artistsTagline, tracks);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpisodeDto)) {
            return false;
        }
        final EpisodeDto episodeDto = (EpisodeDto)o;
        // Intrinsics.areEqual compares the two nullable strings, so two null values count as
        // equal.
        return Intrinsics.areEqual(this.startAt, episodeDto.startAt) && Intrinsics.areEqual(this.artistsTagline, episodeDto.artistsTagline) && Intrinsics.areEqual(this.tracks, episodeDto.tracks);
    }

    @Override
    public final int hashCode() {
        final String startAt = this.startAt;
        // A null string hashes as 0, and each step multiplies by 31 before the next field is
        // added. With both strings null and an empty tracks list the result is 1, since an empty
        // List hashes to 1.
        final int hashCode = (startAt == null ? 0 : startAt.hashCode()) * 31;
        final String artistsTagline = this.artistsTagline;
        final int hashCode2 = (hashCode + (artistsTagline != null ? artistsTagline.hashCode() : 0)) * 31;
        return this.tracks.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = Builders.newBuilder("EpisodeDto(startAt=");
        sb.append((Object) this.startAt);
        sb.append(", artistsTagline=");
        sb.append((Object) this.artistsTagline);
        sb.append(", tracks=");
        // The tracks list and the closing ')' are passed to Strings.appendAndBuild, whose result
        // is returned as the string.
        return Strings.appendAndBuild(sb, this.tracks, ')');
    }
}
