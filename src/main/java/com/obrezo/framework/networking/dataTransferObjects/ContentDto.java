/*
 * Immutable holder for a content item's audio asset list, interactive flag, length and playhead
 * offset, all of them nullable. Constructor annotations map the JSON keys assets and offset onto
 * audioAssets and playheadOffset, and copy carries the same annotations. equals and hashCode use
 * all four fields, so two instances are equal exactly when each pair of fields matches.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;


import java.util.List;


@JsonClass(generateAdapter = true)
public final class ContentDto {

    /**
     * Holds AudioAssetDto entries; equals treats a null list and an empty list as different
     * values.
     */
    public final List<AudioAssetDto> audioAssets;

    public final Boolean interactive;

    public final Double length;

    public final Double playheadOffset;

    /**
     * No argument is checked, so any field, including the list, may be null.
     */
    public ContentDto(@Json(name = "assets") List<AudioAssetDto> audioAssets, Boolean interactive, Double length, @Json(name = "offset") Double playheadOffset) {
        this.audioAssets = audioAssets;
        this.interactive = interactive;
        this.length = length;
        this.playheadOffset = playheadOffset;
    }

    public final ContentDto copy(@Json(name = "assets") List<AudioAssetDto> audioAssets, Boolean interactive, Double length, @Json(name = "offset") Double playheadOffset) {
        return new ContentDto(audioAssets, interactive, length, playheadOffset);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentDto)) {
            return false;
        }
        ContentDto contentDto = (ContentDto) obj;
        // Doubles compare through Double.equals, so two NaN lengths are equal while 0.0 and -0.0
        // are not.
        return java.util.Objects.equals(this.audioAssets, contentDto.audioAssets) && java.util.Objects.equals(this.interactive, contentDto.interactive) && java.util.Objects.equals(this.length, contentDto.length) && java.util.Objects.equals(this.playheadOffset, contentDto.playheadOffset);
    }

    /**
     * A null field counts as 0 in the 31-based fold. With only interactive set to true (hash
     * 1231), the result is 1231*31*31 = 1182991.
     */
    public final int hashCode() {
        List<AudioAssetDto> audioAssets = this.audioAssets;
        int playheadOffsetHash = 0;
        int hashCode = (audioAssets == null ? 0 : audioAssets.hashCode()) * 31;
        Boolean interactive = this.interactive;
        int hashCode2 = (hashCode + (interactive == null ? 0 : interactive.hashCode())) * 31;
        Double length = this.length;
        int hashCode3 = (hashCode2 + (length == null ? 0 : length.hashCode())) * 31;
        Double playheadOffset = this.playheadOffset;
        if (playheadOffset != null) {
            playheadOffsetHash = playheadOffset.hashCode();
        }
        return hashCode3 + playheadOffsetHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ContentDto(audioAssets=");
        builder.append(this.audioAssets);
        builder.append(", interactive=");
        builder.append(this.interactive);
        builder.append(", length=");
        builder.append(this.length);
        builder.append(", playheadOffset=");
        builder.append(this.playheadOffset);
        builder.append(')');
        return builder.toString();
    }
}
