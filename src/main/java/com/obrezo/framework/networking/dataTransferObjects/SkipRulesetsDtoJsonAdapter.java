/*
 * Converts SkipRulesetsDto to and from JSON with seven keys, delegating each value to an adapter
 * obtained from the f0_2 passed in. Reading stores each recognised key in a nullable local, then
 * requires listener_type, window_unit, window_duration, limit and territories, while
 * skips_remaining and expires_at may stay null. Writing emits all seven keys in a fixed order. The
 * key list given to x.a_2.a fixes the case numbers in fromJson, so adding or reordering keys means
 * changing both together.
 */
package com.obrezo.framework.networking.dataTransferObjects;

import al.c0_2;
import al.f0_2;
import al.j0_2;
import al.s_2;
import al.x;

import bl.b_2;

import il.p_2;

import java.io.IOException;
import java.util.List;

public final class SkipRulesetsDtoJsonAdapter extends s_2<SkipRulesetsDto> {
  public final x.a_2 options;

  public final s_2<Integer> windowDurationAdapter;

  public final s_2<List<String>> territoriesAdapter;

  public final s_2<Integer> skipsRemainingAdapter;

  public final s_2<String> expiresAtAdapter;

  public final s_2<String> listenerTypeAdapter;

  public SkipRulesetsDtoJsonAdapter(f0_2 moshi) {
    options = x.a_2.a("listener_type", "window_unit", "window_duration", "limit", "territories", "skips_remaining", "expires_at");
    p_2 annotations = p_2.c;
    // One String adapter serves both listener_type and window_unit, and the int adapter serves
    // both window_duration and limit. skips_remaining gets a separate adapter for the boxed
    // Integer class, and its value is never checked for null.
    listenerTypeAdapter = moshi.c(String.class, annotations, "listenerType");
    windowDurationAdapter = moshi.c(int.class, annotations, "windowDuration");
    territoriesAdapter = moshi.c(j0_2.e(List.class, String.class), annotations, "territories");
    skipsRemainingAdapter = moshi.c(Integer.class, annotations, "skipsRemaining");
    expiresAtAdapter = moshi.c(String.class, annotations, "expiresAt");
  }

  @Override
  public SkipRulesetsDto fromJson(JsonReader reader) throws IOException {
    reader.b();
    Integer windowDuration = null;
    Integer limit = null;
    String listenerType = null;
    String unit = null;
    List<String> territories = null;
    Integer skipsRemaining = null;
    String expiresAt = null;
    while(reader.j()) {
      // Case numbers follow the key order in options, 0 for listener_type through 6 for
      // expires_at, with -1 for a key outside that list; a repeated key overwrites the earlier
      // value.
      switch(reader.x(options)) {
        case -1: {
          reader.e0();
          reader.f0();
          break;
        }
        case 0: {
          listenerType = listenerTypeAdapter.a(reader);
          if(listenerType == null) {
            throw b_2.n("listenerType", "listener_type", reader);
          }
          break;
        }
        case 1: {
          unit = listenerTypeAdapter.a(reader);
          if(unit == null) {
            throw b_2.n("unit", "window_unit", reader);
          }
          break;
        }
        case 2: {
          windowDuration = windowDurationAdapter.a(reader);
          if(windowDuration == null) {
            throw b_2.n("windowDuration", "window_duration", reader);
          }
          break;
        }
        case 3: {
          limit = windowDurationAdapter.a(reader);
          if(limit == null) {
            throw b_2.n("limit", "limit", reader);
          }
          break;
        }
        case 4: {
          territories = territoriesAdapter.a(reader);
          if(territories == null) {
            throw b_2.n("territories", "territories", reader);
          }
          break;
        }
        // These two keys have no null check, so an explicit JSON null and an absent key both leave
        // the field null in the result.
        case 5: {
          skipsRemaining = skipsRemainingAdapter.a(reader);
          break;
        }
        case 6: {
          expiresAt = expiresAtAdapter.a(reader);
          break;
        }
        default: {
          break;
        }
      }
    }
    reader.g();
    // The value is not used; only the static access happens here.
    Object formatter = SkipRulesetsDto.dateTimeFormatter;
    // Required keys that never appeared are checked in the order listener_type, window_unit,
    // window_duration, limit, territories, so only the first gap is reported; unlike the in-loop
    // checks, these throw the result of b_2.g instead of b_2.n.
    if(listenerType == null) {
      throw b_2.g("listenerType", "listener_type", reader);
    }
    if(unit == null) {
      throw b_2.g("unit", "window_unit", reader);
    }
    if(windowDuration == null) {
      throw b_2.g("windowDuration", "window_duration", reader);
    }
    // Unboxing happens only after the null check above, so it cannot throw here; limit follows the
    // same pattern just below.
    int windowDurationValue = windowDuration;
    if(limit == null) {
      throw b_2.g("limit", "limit", reader);
    }
    int limitValue = limit;
    if(territories == null) {
      throw b_2.g("territories", "territories", reader);
    }
    return new SkipRulesetsDto(listenerType, unit, windowDurationValue, limitValue, territories, skipsRemaining, expiresAt);
  }

  @Override
  public void toJson(JsonWriter writer, SkipRulesetsDto value) throws IOException {
    if(value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.b();
    writer.k("listener_type");
    listenerTypeAdapter.f(writer, value.listenerType);
    writer.k("window_unit");
    listenerTypeAdapter.f(writer, value.unit);
    writer.k("window_duration");
    windowDurationAdapter.f(writer, value.windowDuration);
    writer.k("limit");
    windowDurationAdapter.f(writer, value.limit);
    writer.k("territories");
    territoriesAdapter.f(writer, value.territories);
    writer.k("skips_remaining");
    skipsRemainingAdapter.f(writer, value.skipsRemaining);
    writer.k("expires_at");
    expiresAtAdapter.f(writer, value.expiresAt);
    writer.j();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(SkipRulesetsDto)";
  }
}
