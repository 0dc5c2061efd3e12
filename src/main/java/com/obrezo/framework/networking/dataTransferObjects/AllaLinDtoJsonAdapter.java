package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.s_2;
import al.x;

import bl.b_2;

import il.p_2;

import java.io.IOException;

/**
 * All four keys are required. up and down are read as primitive ints.
 */
public final class AllaLinDtoJsonAdapter extends s_2<AllaLinDto> {
  public final x.a_2 options;

  public final s_2<Integer> upAdapter;

  /**
   * One adapter, built once under the name "whoUpvoted", serves both who_upvoted and
   * who_downvoted.
   */
  public final s_2<BloomFilterDto> bloomFilterAdapter;

  public AllaLinDtoJsonAdapter(f0_2 moshi) {
    options = x.a_2.a("up", "down", "who_upvoted", "who_downvoted");
    p_2 annotations = p_2.c;
    // Integer.TYPE gives the primitive int adapter, which is reused for down.
    upAdapter = moshi.c(Integer.TYPE, annotations, "up");
    bloomFilterAdapter = moshi.c(BloomFilterDto.class, annotations, "whoUpvoted");
  }

  @Override
  public AllaLinDto a(x reader) throws IOException {
    reader.b();
    Integer up = null;
    Integer down = null;
    BloomFilterDto whoUpvoted = null;
    BloomFilterDto whoDownvoted = null;
    while(reader.j()) {
      switch(reader.x(options)) {
        case -1: {
          reader.e0();
          reader.f0();
          break;
        }
        case 0: {
          up = upAdapter.a(reader);
          if(up == null) {
            throw b_2.n("up", "up", reader);
          }
          break;
        }
        case 1: {
          down = upAdapter.a(reader);
          if(down == null) {
            throw b_2.n("down", "down", reader);
          }
          break;
        }
        case 2: {
          whoUpvoted = bloomFilterAdapter.a(reader);
          if(whoUpvoted == null) {
            throw b_2.n("whoUpvoted", "who_upvoted", reader);
          }
          break;
        }
        // This is the last case, so running off its end leaves the switch just as a break would. A
        // case added below it would need a break.
        case 3: {
          whoDownvoted = bloomFilterAdapter.a(reader);
          if(whoDownvoted == null) {
            throw b_2.n("whoDownvoted", "who_downvoted", reader);
          }
        }
      }
    }
    reader.g();
    // Explicit nulls already threw inside the loop, so a null here means the key never appeared.
    if(up == null) {
      throw b_2.g("up", "up", reader);
    }
    int upValue = up;
    if(down == null) {
      throw b_2.g("down", "down", reader);
    }
    int downValue = down;
    if(whoUpvoted == null) {
      throw b_2.g("whoUpvoted", "who_upvoted", reader);
    }
    if(whoDownvoted == null) {
      throw b_2.g("whoDownvoted", "who_downvoted", reader);
    }
    return new AllaLinDto(upValue, downValue, whoUpvoted, whoDownvoted);
  }

  @Override
  public void f(c0_2 writer, AllaLinDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.b();
    writer.k("up");
    // value.up is boxed to Integer to pass through the shared adapter.
    upAdapter.f(writer, value.up);
    writer.k("down");
    upAdapter.f(writer, value.down);
    writer.k("who_upvoted");
    bloomFilterAdapter.f(writer, value.whoUpvoted);
    writer.k("who_downvoted");
    bloomFilterAdapter.f(writer, value.whoDownvoted);
    writer.j();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(AllaLinDto)";
  }
}
