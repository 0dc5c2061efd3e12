/*
 * Converts FacetedResponseDto<T> to and from JSON for one concrete T supplied at construction. The
 * element type becomes a List<T> adapter taken from Moshi, which both fromJson and toJson use for
 * the results key. Other keys are skipped on read, and a missing or null results fails decoding.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

internal class FacetedResponseDtoJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<FacetedResponseDto<T>>() {
  /**
   * Exactly one type argument is accepted because the class declares a single parameter T; for
   * example, an empty array fails with "received 0".
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Builds List<types[0]> so that list and element decoding are both delegated to Moshi.
   */
  private val resultsAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      types.get(0)), emptySet(), "results")

  override fun fromJson(reader: JsonReader): FacetedResponseDto<T> {
    var results: List<T>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = resultsAdapter.fromJson(reader)
          if (results == null) {
            throw Util.unexpectedNull("results",
                "results", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent results key throws here; a JSON null was already rejected in the loop.
    return FacetedResponseDto(results = results ?: throw Util.missingProperty(
        "results", "results", reader))
  }

  override fun toJson(writer: JsonWriter, value_: FacetedResponseDto<T>?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }

  /**
   * 40 is the character count of the literal passed with it.
   */
  override fun toString(): String = EventHelpers.newSizedString(40,
      "GeneratedJsonAdapter(FacetedResponseDto)")
}
