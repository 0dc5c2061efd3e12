/*
 * Reads and writes MobilePlanDto as a JSON object with a required string key and a required
 * products array. The list adapter is requested from Moshi for List<ProductDto>, so each element
 * is parsed by whatever adapter Moshi supplies for ProductDto. fromJson takes the fields in any
 * order, skips unknown keys, and rejects nulls and absent keys; toJson writes key and then
 * products.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MobilePlanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MobilePlanDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "products")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Types.newParameterizedType keeps the element type ProductDto, so Moshi can resolve an adapter
   * for the list's items.
   */
  private val productsAdapter: JsonAdapter<List<ProductDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java), emptySet(),
      "products")

  override fun fromJson(reader: JsonReader): MobilePlanDto {
    var key: String? = null
    var products: List<ProductDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        // An empty array yields an empty list and is accepted; only a JSON null or a missing key
        // is rejected.
        1 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"key":"a","extra":1} the extra pair is skipped, products stays null, and
    // missingProperty is thrown here.
    return MobilePlanDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MobilePlanDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("products")
    productsAdapter.toJson(writer, value_.products)
    writer.endObject()
  }

  override fun toString(): String = EventHelpers.newSizedString(35,
      "GeneratedJsonAdapter(MobilePlanDto)")
}
