/*
 * Converts Wrap to and from a JSON object with one required "files" array, handing each list
 * element to the adapter Moshi supplies for List<LogFileMetadataDto>. fromJson walks the object's
 * keys, keeps the last "files" value seen, and rejects a list that is null or absent. toJson
 * always writes exactly that single key.
 */
package com.obrezo.framework.logging

import com.obrezo.framework.logging.LogFileMetadataStorageImpl.Wrap
import com.obrezo.framework.shared.dto.LogFileMetadataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class LogFileMetadataStorageImpl_WrapJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Wrap>() {
  private val options: JsonReader.Options = JsonReader.Options.of("files")

  private val filesAdapter: JsonAdapter<List<LogFileMetadataDto>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, LogFileMetadataDto::class.java),
        emptySet(), "files")

  public override fun fromJson(reader: JsonReader): Wrap {
    reader.beginObject()
    var files: List<LogFileMetadataDto>? = null
    while (reader.hasNext()) {
      // selectName returns 0 for "files" and -1 for any other key. The name and value of an
      // unknown key are both skipped, so extra fields do not fail parsing.
      when (reader.selectName(this.options)) {
        0 -> files = this.filesAdapter.fromJson(reader) ?: throw unexpectedNull("files", "files",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Wrap(
      files = files ?: throw missingProperty("files", "files", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Wrap?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("files")
    this.filesAdapter.toJson(writer, value_.files)
    writer.endObject()
  }

  /**
   * The capacity of 53 is the exact output length: 21 characters of prefix, 31 of the type name
   * and one closing parenthesis.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("LogFileMetadataStorageImpl.Wrap").append(')')
    }
}
