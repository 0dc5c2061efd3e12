/*
 * Immutable holder for an artist record with a nullable id, name and short biography. The
 * companion adapter builds it from the JSON keys id, name and bio_short. equals, hashCode and
 * toString all cover the same three fields, so instances compare by content rather than identity.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;



@JsonClass(generateAdapter = true)
public final class ArtistDto {
    public final Long id;

    public final String name;

    public final String shortBiography;

    /**
     * No argument is checked, so any field may be null. The annotation ties the JSON key bio_short
     * to shortBiography.
     */
    public ArtistDto(Long id, String name, @Json(name = "bio_short") String shortBiography) {
        this.id = id;
        this.name = name;
        this.shortBiography = shortBiography;
    }

    public final ArtistDto copy(Long id, String name, @Json(name = "bio_short") String shortBiography) {
        return new ArtistDto(id, name, shortBiography);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtistDto)) {
            return false;
        }
        ArtistDto artistDto = (ArtistDto) obj;
        return java.util.Objects.equals(this.id, artistDto.id) && java.util.Objects.equals(this.name, artistDto.name) && java.util.Objects.equals(this.shortBiography, artistDto.shortBiography);
    }

    /**
     * Folds the fields as id*961 + name*31 + shortBiography, with a null field counting as 0 and
     * int overflow wrapping; for example, id 1 with both strings null gives 961.
     */
    public final int hashCode() {
        Long id = this.id;
        int shortBiographyHash = 0;
        int idHash = (id == null ? 0 : id.hashCode()) * 31;
        String name = this.name;
        int hashCode = (idHash + (name == null ? 0 : name.hashCode())) * 31;
        String shortBiography = this.shortBiography;
        if (shortBiography != null) {
            shortBiographyHash = shortBiography.hashCode();
        }
        return hashCode + shortBiographyHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ArtistDto(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", shortBiography=");
        return builder.append(this.shortBiography).append(')').toString();
    }
}
