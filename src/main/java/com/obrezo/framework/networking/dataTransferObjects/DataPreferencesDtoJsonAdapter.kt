/*
 * Converts DataPreferencesDto to and from JSON with Moshi, sharing one delegate adapter per value
 * type. fromJson records in a bit mask which defaulted properties appeared. It then builds the
 * object through the primary constructor, or through a reflectively looked-up constructor that
 * takes the mask when a default is needed. toJson writes all seven keys in fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import app.core2.EventHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DataPreferencesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DataPreferencesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
            "consented_at", "newsletters",
            "marketing_and_promotions", "personalize_ads",
            "gdpr", "member_id",
            "network_id")

  private val consentedAtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "consentedAt")

  /**
   * Serves all four Boolean keys; it is boxed so each may decode to null.
   */
  private val newslettersAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "newsletters")

  /**
   * Serves both member_id and network_id.
   */
  private val memberIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "memberId")

  /**
   * Caches the reflective constructor after first use. Volatile makes a value stored by one thread
   * visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DataPreferencesDto>? = null

  override fun fromJson(reader: JsonReader): DataPreferencesDto {
    var consentedAt: String? = null
    var newsletters: Boolean? = null
    var marketingAndPromotions: Boolean? = null
    var personalizeAds: Boolean? = null
    var gdprApplies: Boolean? = null
    var memberId: Long? = null
    var networkId: Long? = null
    // All bits start set, meaning "use the default" for every parameter; bit 5 (memberId) and bit
    // 6 (networkId) are cleared as their keys are read.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> consentedAt = consentedAtAdapter.fromJson(reader)
        1 -> newsletters = newslettersAdapter.fromJson(reader)
        2 -> marketingAndPromotions = newslettersAdapter.fromJson(reader)
        3 -> personalizeAds = newslettersAdapter.fromJson(reader)
        4 -> gdprApplies = newslettersAdapter.fromJson(reader)
        5 -> {
          memberId = memberIdAdapter.fromJson(reader)
          // Clears bit 5 (0x20) even when the value is JSON null, so an explicit null counts as
          // supplied.
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          networkId = memberIdAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 with bits 5 and 6 cleared, so both keys were present and no default is
    // needed. If only member_id appeared, mask is 0xffffffdf and the reflective path below fills
    // networkId's default.
    if (mask == 0xffffff9f.toInt()) {
      return DataPreferencesDto(
          consentedAt, newsletters, marketingAndPromotions, personalizeAds, gdprApplies, memberId, networkId)
    }
    var constructor = constructorRef
    if (constructor == null) {
      // The parameter list mirrors the seven properties plus the Int mask and the marker type,
      // matching Kotlin's defaults-aware constructor signature.
      constructor = DataPreferencesDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    }
    // The final null fills the marker parameter.
    return constructor.newInstance(consentedAt, newsletters, marketingAndPromotions, personalizeAds, gdprApplies,
        memberId, networkId, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: DataPreferencesDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consented_at")
    consentedAtAdapter.toJson(writer, value_.consentedAt)
    writer.name("newsletters")
    newslettersAdapter.toJson(writer, value_.newsletters)
    writer.name("marketing_and_promotions")
    newslettersAdapter.toJson(writer, value_.marketingAndPromotions)
    writer.name("personalize_ads")
    newslettersAdapter.toJson(writer, value_.personalizeAds)
    writer.name("gdpr")
    newslettersAdapter.toJson(writer, value_.gdprApplies)
    writer.name("member_id")
    memberIdAdapter.toJson(writer, value_.memberId)
    writer.name("network_id")
    memberIdAdapter.toJson(writer, value_.networkId)
    writer.endObject()
  }

  /**
   * 40 is the character count of the literal passed with it.
   */
  override fun toString(): String = EventHelpers.newSizedString(40,
      "GeneratedJsonAdapter(DataPreferencesDto)")
}
