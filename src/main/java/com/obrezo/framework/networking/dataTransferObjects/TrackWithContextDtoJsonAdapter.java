/*
 * Reads and writes TrackWithContextDto as a JSON object of thirteen keys. Only id is required;
 * every other key may be absent or null, which leaves its field null. Shared adapters cover
 * repeated types: one for the five string keys, one for the two nullable integer keys, plus
 * adapters for the Boolean, the nested DTOs and the images map. fromJson gathers values into
 * nullable locals and builds the DTO after the object ends, and toJson writes all thirteen keys in
 * the same order as the options table.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;


import java.io.IOException;
import java.util.Map;

public final class TrackWithContextDtoJsonAdapter extends JsonAdapter<TrackWithContextDto> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<Integer> integerAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  public final JsonAdapter<ContentDto> contentAdapter;

  public final JsonAdapter<AllaLinDto> votesAdapter;

  public final JsonAdapter<ArtistDto> artistAdapter;

  public final JsonAdapter<Map<String, String>> imagesAdapter;

  public TrackWithContextDtoJsonAdapter(Moshi moshi) {
    // The position of each name here is the case number used in fromJson, 0 for player_context up
    // to 12 for images, so the two must change together.
    options = JsonReader.Options.of("player_context", "expires_on", "starts_at", "id", "length", "display_title", "display_artist", "mix", "content_accessibility", "content", "votes", "artist", "images");
    java.util.Set<java.lang.annotation.Annotation> annotations = java.util.Collections.emptySet();
    stringAdapter = moshi.adapter(String.class, annotations, "playerContext");
    // Long.TYPE requests the primitive long adapter for id, while Integer.class and Boolean.class
    // request boxed adapters whose values may be null.
    longAdapter = moshi.adapter(Long.TYPE, annotations, "id");
    integerAdapter = moshi.adapter(Integer.class, annotations, "lengthSeconds");
    booleanAdapter = moshi.adapter(Boolean.class, annotations, "mix");
    contentAdapter = moshi.adapter(ContentDto.class, annotations, "content");
    // Moshi resolves AllaLinDto, marked @JsonClass, to AllaLinDtoJsonAdapter, so a non-null votes
    // object must carry all four of its keys, while a JSON null votes value yields null.
    votesAdapter = moshi.adapter(AllaLinDto.class, annotations, "votes");
    artistAdapter = moshi.adapter(ArtistDto.class, annotations, "artist");
    imagesAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), annotations, "images");
  }

  @Override
  public TrackWithContextDto fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    String playerContext = null;
    String expiresOn = null;
    String startsAt = null;
    Integer lengthSeconds = null;
    String displayTitle = null;
    String displayArtist = null;
    Boolean mix = null;
    Integer contentAccessibility = null;
    ContentDto content = null;
    AllaLinDto votes = null;
    ArtistDto artist = null;
    Map<String, String> images = null;
    Long id = null;
    while(reader.hasNext()) {
      switch(reader.selectName(options)) {
        // Keys outside the options table yield -1 and are skipped along with their value, so extra
        // input does not fail the read.
        case -1: {
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          // There is no null check here: an explicit JSON null and an absent key both leave
          // playerContext null, and the same holds for every case except id.
          playerContext = stringAdapter.fromJson(reader);
          break;
        }
        case 1: {
          expiresOn = stringAdapter.fromJson(reader);
          break;
        }
        case 2: {
          startsAt = stringAdapter.fromJson(reader);
          break;
        }
        case 3: {
          // id is the one key checked for an explicit null, because it feeds a primitive long
          // field.
          id = longAdapter.fromJson(reader);
          if(id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          break;
        }
        case 4: {
          lengthSeconds = integerAdapter.fromJson(reader);
          break;
        }
        case 5: {
          displayTitle = stringAdapter.fromJson(reader);
          break;
        }
        case 6: {
          displayArtist = stringAdapter.fromJson(reader);
          break;
        }
        case 7: {
          mix = booleanAdapter.fromJson(reader);
          break;
        }
        case 8: {
          contentAccessibility = integerAdapter.fromJson(reader);
          break;
        }
        case 9: {
          content = contentAdapter.fromJson(reader);
          break;
        }
        case 10: {
          votes = votesAdapter.fromJson(reader);
          break;
        }
        case 11: {
          artist = artistAdapter.fromJson(reader);
          break;
        }
        case 12: {
          images = imagesAdapter.fromJson(reader);
        }
      }
    }
    reader.endObject();
    // A missing id is the only failure after the loop. The Long is then unboxed when passed to the
    // constructor, so {"id":7} gives a result with id 7 and every other field null.
    if(id == null) {
      throw Util.missingProperty("id", "id", reader);
    }
    return new TrackWithContextDto(playerContext, expiresOn, startsAt, id, lengthSeconds, displayTitle, displayArtist, mix, contentAccessibility, content, votes, artist, images);
  }

  @Override
  public void toJson(JsonWriter writer, TrackWithContextDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("player_context");
    stringAdapter.toJson(writer, value.playerContext);
    writer.name("expires_on");
    stringAdapter.toJson(writer, value.expiresOn);
    writer.name("starts_at");
    stringAdapter.toJson(writer, value.startsAt);
    writer.name("id");
    longAdapter.toJson(writer, value.id);
    writer.name("length");
    integerAdapter.toJson(writer, value.lengthSeconds);
    writer.name("display_title");
    stringAdapter.toJson(writer, value.displayTitle);
    writer.name("display_artist");
    stringAdapter.toJson(writer, value.displayArtist);
    writer.name("mix");
    booleanAdapter.toJson(writer, value.mix);
    writer.name("content_accessibility");
    integerAdapter.toJson(writer, value.contentAccessibility);
    writer.name("content");
    contentAdapter.toJson(writer, value.content);
    writer.name("votes");
    votesAdapter.toJson(writer, value.votes);
    writer.name("artist");
    artistAdapter.toJson(writer, value.artist);
    writer.name("images");
    imagesAdapter.toJson(writer, value.images);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(TrackWithContextDto)";
  }
}
