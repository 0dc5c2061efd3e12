package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.s_2;
import al.x;

import bl.b_2;

import il.p_2;

import java.io.IOException;

/**
 * Maps TagDto to and from JSON. Both id and name are required and must not be null.
 */
public final class TagDtoJsonAdapter extends s_2<TagDto> {
  public final x.a_2 options;

  public final s_2<Long> idAdapter;

  public final s_2<String> nameAdapter;

  public TagDtoJsonAdapter(f0_2 moshi) {
    options = x.a_2.a("id", "name");
    p_2 annotations = p_2.c;
    // Long.TYPE requests the primitive long adapter, matching TagDto's long id.
    idAdapter = moshi.c(Long.TYPE, annotations, "id");
    nameAdapter = moshi.c(String.class, annotations, "name");
  }

  @Override
  public TagDto a(x reader) throws IOException {
    reader.b();
    Long id = null;
    String name = null;
    while(reader.j()) {
      switch(reader.x(options)) {
        case -1: {
          reader.e0();
          reader.f0();
          break;
        }
        case 0: {
          id = idAdapter.a(reader);
          if(id == null) {
            throw b_2.n("id", "id", reader);
          }
          break;
        }
        case 1: {
          name = nameAdapter.a(reader);
          if(name == null) {
            throw b_2.n("name", "name", reader);
          }
          break;
        }
      }
    }
    reader.g();
    // Only a missing key reaches this point with a null, because explicit nulls threw in the loop.
    // id is unboxed only after this check.
    if(id == null) {
      throw b_2.g("id", "id", reader);
    }
    long idValue = id;
    if(name == null) {
      throw b_2.g("name", "name", reader);
    }
    return new TagDto(idValue, name);
  }

  @Override
  public void f(c0_2 writer, TagDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.b();
    writer.k("id");
    idAdapter.f(writer, value.id);
    writer.k("name");
    nameAdapter.f(writer, value.name);
    writer.j();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(TagDto)";
  }
}
