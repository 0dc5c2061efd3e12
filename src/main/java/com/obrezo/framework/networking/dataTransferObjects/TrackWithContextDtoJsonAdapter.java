package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.j0_2;
import al.s_2;
import al.x;

import bl.b_2;

import il.p_2;

import java.io.IOException;
import java.util.Map;

/**
 * Only id is required. The other twelve keys may be missing or null and leave their fields null.
 */
public final class TrackWithContextDtoJsonAdapter extends s_2<TrackWithContextDto> {
  public final x.a_2 options;

  /**
   * One String adapter serves all five string fields. integerAdapter likewise serves both length
   * and content_accessibility.
   */
  public final s_2<String> stringAdapter;

  public final s_2<Long> longAdapter;

  public final s_2<Integer> integerAdapter;

  public final s_2<Boolean> booleanAdapter;

  public final s_2<ContentDto> contentAdapter;

  public final s_2<AllaLinDto> votesAdapter;

  public final s_2<ArtistDto> artistAdapter;

  public final s_2<Map<String, String>> imagesAdapter;

  public TrackWithContextDtoJsonAdapter(f0_2 moshi) {
    options = x.a_2.a("player_context", "expires_on", "starts_at", "id", "length", "display_title", "display_artist", "mix", "content_accessibility", "content", "votes", "artist", "images");
    p_2 annotations = p_2.c;
    stringAdapter = moshi.c(String.class, annotations, "playerContext");
    // Primitive long adapter, yet the read path holds id as a boxed Long until its null check.
    longAdapter = moshi.c(Long.TYPE, annotations, "id");
    integerAdapter = moshi.c(Integer.class, annotations, "lengthSeconds");
    booleanAdapter = moshi.c(Boolean.class, annotations, "mix");
    contentAdapter = moshi.c(ContentDto.class, annotations, "content");
    votesAdapter = moshi.c(AllaLinDto.class, annotations, "votes");
    artistAdapter = moshi.c(ArtistDto.class, annotations, "artist");
    imagesAdapter = moshi.c(j0_2.e(Map.class, String.class, String.class), annotations, "images");
  }

  @Override
  public TrackWithContextDto a(x reader) throws IOException {
    reader.b();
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
    while(reader.j()) {
      // Case numbers follow positions in the options list: "id" is 3, "length" is 4 and "images"
      // is 12. Editing that list means renumbering here.
      switch(reader.x(options)) {
        case -1: {
          reader.e0();
          reader.f0();
          break;
        }
        case 0: {
          playerContext = stringAdapter.a(reader);
          break;
        }
        case 1: {
          expiresOn = stringAdapter.a(reader);
          break;
        }
        case 2: {
          startsAt = stringAdapter.a(reader);
          break;
        }
        case 3: {
          id = longAdapter.a(reader);
          // id is the only key that fails on an explicit null. Nulls for every other key are
          // stored as they are.
          if(id == null) {
            throw b_2.n("id", "id", reader);
          }
          break;
        }
        case 4: {
          lengthSeconds = integerAdapter.a(reader);
          break;
        }
        case 5: {
          displayTitle = stringAdapter.a(reader);
          break;
        }
        case 6: {
          displayArtist = stringAdapter.a(reader);
          break;
        }
        case 7: {
          mix = booleanAdapter.a(reader);
          break;
        }
        case 8: {
          contentAccessibility = integerAdapter.a(reader);
          break;
        }
        case 9: {
          content = contentAdapter.a(reader);
          break;
        }
        case 10: {
          votes = votesAdapter.a(reader);
          break;
        }
        case 11: {
          artist = artistAdapter.a(reader);
          break;
        }
        // Last case: running off its end leaves the switch like a break. A case added below it
        // would need a break.
        case 12: {
          images = imagesAdapter.a(reader);
        }
      }
    }
    reader.g();
    // A missing id key ends up here. The Long is unboxed into the constructor's long only after
    // this check.
    if(id == null) {
      throw b_2.g("id", "id", reader);
    }
    return new TrackWithContextDto(playerContext, expiresOn, startsAt, id, lengthSeconds, displayTitle, displayArtist, mix, contentAccessibility, content, votes, artist, images);
  }

  @Override
  public void f(c0_2 writer, TrackWithContextDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // Keys are written in options-list order. The name call happens for every key, and each
    // field's adapter decides what a null value produces.
    writer.b();
    writer.k("player_context");
    stringAdapter.f(writer, value.playerContext);
    writer.k("expires_on");
    stringAdapter.f(writer, value.expiresOn);
    writer.k("starts_at");
    stringAdapter.f(writer, value.startsAt);
    writer.k("id");
    longAdapter.f(writer, value.id);
    writer.k("length");
    integerAdapter.f(writer, value.lengthSeconds);
    writer.k("display_title");
    stringAdapter.f(writer, value.displayTitle);
    writer.k("display_artist");
    stringAdapter.f(writer, value.displayArtist);
    writer.k("mix");
    booleanAdapter.f(writer, value.mix);
    writer.k("content_accessibility");
    integerAdapter.f(writer, value.contentAccessibility);
    writer.k("content");
    contentAdapter.f(writer, value.content);
    writer.k("votes");
    votesAdapter.f(writer, value.votes);
    writer.k("artist");
    artistAdapter.f(writer, value.artist);
    writer.k("images");
    imagesAdapter.f(writer, value.images);
    writer.j();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(TrackWithContextDto)";
  }
}
