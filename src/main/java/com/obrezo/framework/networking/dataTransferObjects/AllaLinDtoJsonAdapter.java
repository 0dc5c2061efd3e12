/*
 * Reads and writes AllaLinDto as a JSON object with four required keys, using one int adapter for
 * both counts and one BloomFilterDto adapter for both filters. fromJson collects each key into a
 * nullable local and builds the DTO only after every key has been seen; toJson writes the four
 * keys in a fixed order. The Options table fixes the index each key maps to, so its order must
 * match the switch cases.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;


import java.io.IOException;

public final class AllaLinDtoJsonAdapter extends JsonAdapter<AllaLinDto> {
  public final JsonReader.Options options;

  public final JsonAdapter<Integer> upAdapter;

  public final JsonAdapter<BloomFilterDto> bloomFilterAdapter;

  public AllaLinDtoJsonAdapter(Moshi moshi) {
    options = JsonReader.Options.of("up", "down", "who_upvoted", "who_downvoted");
    java.util.Set<java.lang.annotation.Annotation> annotations = java.util.Collections.emptySet();
    upAdapter = moshi.adapter(Integer.TYPE, annotations, "up");
    bloomFilterAdapter = moshi.adapter(BloomFilterDto.class, annotations, "whoUpvoted");
  }

  @Override
  public AllaLinDto fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Integer up = null;
    Integer down = null;
    BloomFilterDto whoUpvoted = null;
    BloomFilterDto whoDownvoted = null;
    while(reader.hasNext()) {
      // selectName gives the key's position in options, or -1 for a key not listed; a repeated key
      // simply overwrites the earlier value.
      switch(reader.selectName(options)) {
        case -1: {
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          up = upAdapter.fromJson(reader);
          // A key present with a null value fails here at once, which is reported differently from
          // a key that never appears, checked after the loop.
          if(up == null) {
            throw Util.unexpectedNull("up", "up", reader);
          }
          break;
        }
        case 1: {
          down = upAdapter.fromJson(reader);
          if(down == null) {
            throw Util.unexpectedNull("down", "down", reader);
          }
          break;
        }
        case 2: {
          whoUpvoted = bloomFilterAdapter.fromJson(reader);
          if(whoUpvoted == null) {
            throw Util.unexpectedNull("whoUpvoted", "who_upvoted", reader);
          }
          break;
        }
        case 3: {
          whoDownvoted = bloomFilterAdapter.fromJson(reader);
          if(whoDownvoted == null) {
            throw Util.unexpectedNull("whoDownvoted", "who_downvoted", reader);
          }
        }
      }
    }
    reader.endObject();
    // Any key absent from the object leaves its local null and fails here, checked in the order
    // up, down, who_upvoted, who_downvoted, so only the first missing one is reported.
    if(up == null) {
      throw Util.missingProperty("up", "up", reader);
    }
    int upValue = up;
    if(down == null) {
      throw Util.missingProperty("down", "down", reader);
    }
    int downValue = down;
    if(whoUpvoted == null) {
      throw Util.missingProperty("whoUpvoted", "who_upvoted", reader);
    }
    if(whoDownvoted == null) {
      throw Util.missingProperty("whoDownvoted", "who_downvoted", reader);
    }
    return new AllaLinDto(upValue, downValue, whoUpvoted, whoDownvoted);
  }

  @Override
  public void toJson(JsonWriter writer, AllaLinDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("up");
    upAdapter.toJson(writer, value.up);
    writer.name("down");
    upAdapter.toJson(writer, value.down);
    writer.name("who_upvoted");
    bloomFilterAdapter.toJson(writer, value.whoUpvoted);
    writer.name("who_downvoted");
    bloomFilterAdapter.toJson(writer, value.whoDownvoted);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(AllaLinDto)";
  }
}
