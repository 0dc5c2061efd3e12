/*
 * Maps PlanDto to and from a JSON object with nine keys, every one optional. fromJson fills one
 * local per key, then builds the DTO once the object ends; toJson writes the keys back in the
 * options order. Scalar adapters are shared where types match: allow_trial and mobile_only use one
 * Boolean adapter, and key and name use one String adapter. Each of the three list fields gets a
 * List adapter for its element type.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.core2.EventHelpers

class PlanDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanDto>() {
  /**
   * Positions 0 to 8 are the indexes the when in fromJson switches on, so any change to this list
   * must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allow_trial", "key",
    "id", "trial_duration_days", "name", "price_sets", "products", "mobile_only",
    "services")

  /**
   * The boxed Boolean type lets a JSON null come back as null rather than fail.
   */
  private val allowTrialAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
    emptySet(), "allowTrial")

  private val keyAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "key")

  private val idAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
    emptySet(), "id")

  private val trialDurationDaysAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
    emptySet(), "trialDurationDays")

  /**
   * MutableList::class.java is java.util.List, so this requests a List<PriceSetDto> adapter whose
   * elements are read by whatever adapter Moshi holds for PriceSetDto.
   */
  private val priceSetsAdapter: JsonAdapter<List<PriceSetDto>?> =
    moshi.adapter<List<PriceSetDto>?>(Types.newParameterizedType(MutableList::
    class.java, PriceSetDto::class.java), emptySet(), "priceSets")

  private val productsAdapter: JsonAdapter<List<ProductDto>?> =
    moshi.adapter<List<ProductDto>?>(Types.newParameterizedType(MutableList::
    class.java, ProductDto::class.java), emptySet(), "products")

  private val servicesAdapter: JsonAdapter<List<ServiceDto>?> =
    moshi.adapter<List<ServiceDto>?>(Types.newParameterizedType(MutableList::
    class.java, ServiceDto::class.java), emptySet(), "services")

  override fun fromJson(reader: JsonReader): PlanDto {
    var allowTrial: Boolean? = null
    var key: String? = null
    var id: Long? = null
    var trialDurationDays: Int? = null
    var name: String? = null
    var priceSets: List<PriceSetDto>? = null
    var products: List<ProductDto>? = null
    var mobileOnly: Boolean? = null
    var services: List<ServiceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // selectName leaves an unmatched name unread, so it is skipped along with its value.
          reader.skipName()
          reader.skipValue()
        }

        0 -> allowTrial = this.allowTrialAdapter.fromJson(reader)

        1 -> key = keyAdapter.fromJson(reader)

        2 -> id = idAdapter.fromJson(reader)

        3 -> trialDurationDays = trialDurationDaysAdapter.fromJson(reader)

        4 -> name = keyAdapter.fromJson(reader)

        5 -> priceSets = priceSetsAdapter.fromJson(reader)

        6 -> products = productsAdapter.fromJson(reader)

        7 -> mobileOnly = this.allowTrialAdapter.fromJson(reader)

        8 -> services = servicesAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Nothing is checked here: a missing key leaves its argument null. Example:
    // {"id":7,"name":"Basic"} gives id 7, name Basic and the other seven fields null.
    return PlanDto(allowTrial, key, id, trialDurationDays,
      name, priceSets, products, mobileOnly, services)
  }

  override fun toJson(writer: JsonWriter, value: PlanDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allow_trial")
    allowTrialAdapter.toJson(writer, value.allowTrial)
    writer.name("key")
    keyAdapter.toJson(writer, value.key)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("trial_duration_days")
    trialDurationDaysAdapter.toJson(writer, value.trialDurationDays)
    writer.name("name")
    keyAdapter.toJson(writer, value.name)
    writer.name("price_sets")
    priceSetsAdapter.toJson(writer, value.priceSets)
    writer.name("products")
    productsAdapter.toJson(writer, value.products)
    writer.name("mobile_only")
    allowTrialAdapter.toJson(writer, value.mobileOnly)
    writer.name("services")
    servicesAdapter.toJson(writer, value.services)
    writer.endObject()
  }

  override fun toString(): String {
    // 29 is the character count of the label.
    return EventHelpers.newSizedString(29, "GeneratedJsonAdapter(PlanDto)")
  }
}
