/*
 * Immutable value for a track entry with a primitive long id and twelve nullable fields, including
 * nested ContentDto, AllaLinDto votes, ArtistDto and a string-to-string images map. The @Json
 * annotations on the constructor link snake_case JSON keys to the fields, for example length to
 * lengthSeconds. equals, hashCode and toString all cover the same thirteen fields in declaration
 * order. A field added to the constructor must therefore also be added to all three and to copy,
 * or equal objects can stop hashing equally.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Map;
import java.util.Objects;

@JsonClass(generateAdapter = true)
public final class TrackWithContextDto {
  public final String playerContext;
  public final String expiresOn;
  public final String startsAt;
  /**
   * Primitive, so unlike the other fields it cannot be null and always takes part in equality and
   * hashing by value.
   */
  public final long id;
  public final Integer lengthSeconds;
  public final String displayTitle;
  public final String displayArtist;
  public final Boolean mix;
  public final Integer contentAccessibility;
  public final ContentDto content;
  public final AllaLinDto votes;
  public final ArtistDto artist;
  public final Map<String, String> images;

  public TrackWithContextDto(@Json(name = "player_context") String playerContext, @Json(name = "expires_on") String expiresOn, @Json(name = "starts_at") String startsAt, long id, @Json(name = "length") Integer lengthSeconds, @Json(name = "display_title") String displayTitle, @Json(name = "display_artist") String displayArtist, Boolean mix, @Json(name = "content_accessibility") Integer contentAccessibility, ContentDto content, AllaLinDto votes, ArtistDto artist, Map<String, String> images) {
    this.playerContext = playerContext;
    this.expiresOn = expiresOn;
    this.startsAt = startsAt;
    this.id = id;
    this.lengthSeconds = lengthSeconds;
    this.displayTitle = displayTitle;
    this.displayArtist = displayArtist;
    this.mix = mix;
    this.contentAccessibility = contentAccessibility;
    this.content = content;
    this.votes = votes;
    this.artist = artist;
    this.images = images;
  }

  /**
   * copy takes every field explicitly and passes the given references straight through, so
   * changing one field means passing all the others from this instance.
   */
  public final TrackWithContextDto copy(@Json(name = "player_context") String playerContext, @Json(name = "expires_on") String expiresOn, @Json(name = "starts_at") String startsAt, long id, @Json(name = "length") Integer lengthSeconds, @Json(name = "display_title") String displayTitle, @Json(name = "display_artist") String displayArtist, Boolean mix, @Json(name = "content_accessibility") Integer contentAccessibility, ContentDto content, AllaLinDto votes, ArtistDto artist, Map<String, String> images) {
    return new TrackWithContextDto(playerContext, expiresOn, startsAt, id, lengthSeconds, displayTitle, displayArtist, mix, contentAccessibility, content, votes, artist, images);
  }

  @Override
  public boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    if(!(other instanceof TrackWithContextDto)) {
      return false;
    }
    // Fields are compared in declaration order with Objects.equals, so two null values count as
    // equal; the id check uses != because it is primitive.
    if(!Objects.equals(playerContext, ((TrackWithContextDto)other).playerContext)) {
      return false;
    }
    if(!Objects.equals(expiresOn, ((TrackWithContextDto)other).expiresOn)) {
      return false;
    }
    if(!Objects.equals(startsAt, ((TrackWithContextDto)other).startsAt)) {
      return false;
    }
    if(id != ((TrackWithContextDto)other).id) {
      return false;
    }
    if(!Objects.equals(lengthSeconds, ((TrackWithContextDto)other).lengthSeconds)) {
      return false;
    }
    if(!Objects.equals(displayTitle, ((TrackWithContextDto)other).displayTitle)) {
      return false;
    }
    if(!Objects.equals(displayArtist, ((TrackWithContextDto)other).displayArtist)) {
      return false;
    }
    if(!Objects.equals(mix, ((TrackWithContextDto)other).mix)) {
      return false;
    }
    if(!Objects.equals(contentAccessibility, ((TrackWithContextDto)other).contentAccessibility)) {
      return false;
    }
    if(!Objects.equals(content, ((TrackWithContextDto)other).content)) {
      return false;
    }
    if(!Objects.equals(votes, ((TrackWithContextDto)other).votes)) {
      return false;
    }
    if(!Objects.equals(artist, ((TrackWithContextDto)other).artist)) {
      return false;
    }
    // Map equality ignores entry order, so two images maps holding the same pairs in a different
    // order still compare equal.
    return Objects.equals(images, ((TrackWithContextDto)other).images);
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running result by 31 and adds the next field's hash, with 0 for a
    // null field, so two equal objects produce the same value.
    int result = playerContext == null ? 0 : playerContext.hashCode();
    result = result * 0x1F + (expiresOn == null ? 0 : expiresOn.hashCode());
    result = result * 0x1F + (startsAt == null ? 0 : startsAt.hashCode());
    // The long id is folded into an int by XORing its high 32 bits into the low ones; for id =
    // 0x100000002 this gives 0x100000003, and the cast keeps 3.
    result = result * 0x1F + ((int)(id ^ id >>> 0x20));
    result = result * 0x1F + (lengthSeconds == null ? 0 : lengthSeconds.hashCode());
    result = result * 0x1F + (displayTitle == null ? 0 : displayTitle.hashCode());
    result = result * 0x1F + (displayArtist == null ? 0 : displayArtist.hashCode());
    result = result * 0x1F + (mix == null ? 0 : mix.hashCode());
    result = result * 0x1F + (contentAccessibility == null ? 0 : contentAccessibility.hashCode());
    result = result * 0x1F + (content == null ? 0 : content.hashCode());
    // The call reaches AllaLinDto.hashCode only when votes is non-null, and that method needs both
    // of its filters non-null.
    result = result * 0x1F + (votes == null ? 0 : votes.hashCode());
    result = result * 0x1F + (artist == null ? 0 : artist.hashCode());
    return result * 0x1F + (images == null ? 0 : images.hashCode());
  }

  @Override
  public String toString() {
    return "TrackWithContextDto(playerContext=" + playerContext + ", expiresOn=" + expiresOn + ", startsAt=" + startsAt + ", id=" + id + ", lengthSeconds=" + lengthSeconds + ", displayTitle=" + displayTitle + ", displayArtist=" + displayArtist + ", mix=" + mix + ", contentAccessibility=" + contentAccessibility + ", content=" + content + ", votes=" + votes + ", artist=" + artist + ", images=" + images + ')';
  }
}
