/*
 * Reads and writes TagDto as a JSON object with a required long id and a required string name;
 * unknown keys are skipped on input, and output always writes id then name.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;


import java.io.IOException;

public final class TagDtoJsonAdapter extends JsonAdapter<TagDto> {
  public final JsonReader.Options options;

  public final JsonAdapter<Long> idAdapter;

  public final JsonAdapter<String> nameAdapter;

  public TagDtoJsonAdapter(Moshi moshi) {
    options = JsonReader.Options.of("id", "name");
    java.util.Set<java.lang.annotation.Annotation> annotations = java.util.Collections.emptySet();
    idAdapter = moshi.adapter(Long.TYPE, annotations, "id");
    nameAdapter = moshi.adapter(String.class, annotations, "name");
  }

  @Override
  public TagDto fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Long id = null;
    String name = null;
    while(reader.hasNext()) {
      // For {"id":5,"name":"x","extra":1} the loop fills id=5 and name="x", while "extra" yields
      // -1 and is skipped together with its value.
      switch(reader.selectName(options)) {
        case -1: {
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          id = idAdapter.fromJson(reader);
          // An explicit null fails at once, while an absent key is caught after endObject, so
          // {"id":5} gets through the loop and fails at the name check below.
          if(id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          break;
        }
        case 1: {
          name = nameAdapter.fromJson(reader);
          if(name == null) {
            throw Util.unexpectedNull("name", "name", reader);
          }
          break;
        }
      }
    }
    reader.endObject();
    if(id == null) {
      throw Util.missingProperty("id", "id", reader);
    }
    // The Long is unboxed only after the null check, so a missing id is reported by name instead
    // of failing during unboxing.
    long idValue = id;
    if(name == null) {
      throw Util.missingProperty("name", "name", reader);
    }
    return new TagDto(idValue, name);
  }

  @Override
  public void toJson(JsonWriter writer, TagDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("id");
    idAdapter.toJson(writer, value.id);
    writer.name("name");
    nameAdapter.toJson(writer, value.name);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(TagDto)";
  }
}
