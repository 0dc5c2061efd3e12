/*
 * Converts MemberDto to and from JSON with Moshi. Child adapters are fetched from the Moshi
 * instance once, at construction, and reused. fromJson matches each key against a fixed options
 * table, hands the value to the matching child adapter, and records in a bit mask which defaulted
 * properties were seen. If all defaulted properties were present it calls the normal constructor;
 * otherwise it looks up the Kotlin synthetic defaults constructor once, caches it, and calls it
 * reflectively with the mask. toJson writes all fourteen properties in declaration order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // GeneratedJsonAdapter for MemberDto
 * public data class MemberDto(
 *   public val activated: Boolean? = null,
 *   @Json(name = "api_key")
 *   public val apiKey: String? = null,
 *   @Json(name = "created_at")
 *   public val createdAt: String? = null,
 *   public val email: String? = null,
 *   public val id: Long,
 *   @Json(name = "listen_key")
 *   public val listenKey: String? = null,
 *   @Json(name = "first_name")
 *   public val firstName: String? = null,
 *   @Json(name = "last_name")
 *   public val lastName: String? = null,
 *   public val timezone: String? = null,
 *   @Json(name = "network_favorite_channels")
 *   public val networkFollowedChannels: List<FollowedChannelDto>? = null,
 *   public val subscriptions: List<SubscriptionDto>? = null,
 *   @Json(name = "feature_flags")
 *   public val featureFlags: List<FeatureFlagDto>? = null,
 *   @Json(name = "feature_events")
 *   public val featureEvents: FeatureEventsDto? = null,
 *   @Json(name = "unregistered")
 *   public val isUnregistered: Boolean? = null
 * )
 * ```
 */
class MemberDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MemberDto>() {
  /**
   * The order of these names fixes the index that selectName returns, and the when branches in
   * fromJson depend on it: "activated" is 0, "id" is 4 and "unregistered" is 13. Reordering,
   * adding or removing a name means the branches and mask bits must change to match.
   */
  private val options: Options = Options.of("activated", "api_key", "created_at", "email", "id",
      "listen_key", "first_name", "last_name", "timezone", "network_favorite_channels",
      "subscriptions", "feature_flags", "feature_events", "unregistered")

  /**
   * Uses boxed Boolean, so a JSON null reads as null. Both activated and isUnregistered share this
   * adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "activated")

  /**
   * All seven String properties share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "apiKey")

  /**
   * Requested with the primitive long class, for id, which is the only required property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  /**
   * List adapters are built from parameterized types so that each element is decoded by its own
   * DTO adapter.
   */
  private val nullableListOfFollowedChannelDtoAdapter:
      JsonAdapter<List<FollowedChannelDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FollowedChannelDto::class.java), emptySet(),
      "networkFollowedChannels")

  private val nullableListOfSubscriptionDtoAdapter: JsonAdapter<List<SubscriptionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionDto::class.java),
      emptySet(), "subscriptions")

  private val nullableListOfFeatureFlagDtoAdapter: JsonAdapter<List<FeatureFlagDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeatureFlagDto::class.java),
      emptySet(), "featureFlags")

  private val nullableFeatureEventsDtoAdapter: JsonAdapter<FeatureEventsDto?> =
      moshi.adapter(FeatureEventsDto::class.java, emptySet(), "featureEvents")

  @Volatile
  private var constructorRef: Constructor<MemberDto>? = null

  /**
   * 31 is the exact length of "GeneratedJsonAdapter(MemberDto)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MemberDto").append(')') }

  /**
   * Expects the reader at the start of a JSON object and consumes it through its end. Keys may
   * come in any order, and a key repeated in the input overwrites the earlier value. Throws if id
   * is missing, or if its adapter yields null.
   */
  override fun fromJson(reader: JsonReader): MemberDto {
    var activated: Boolean? = null
    var apiKey: String? = null
    var createdAt: String? = null
    var email: String? = null
    var id: Long? = null
    var listenKey: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var timezone: String? = null
    var networkFollowedChannels: List<FollowedChannelDto>? = null
    var subscriptions: List<SubscriptionDto>? = null
    var featureFlags: List<FeatureFlagDto>? = null
    var featureEvents: FeatureEventsDto? = null
    var isUnregistered: Boolean? = null
    // Bit i stands for constructor parameter i. Starting at -1 sets every bit, and reading a
    // defaulted property clears its bit even when the JSON value is null. A bit still set later
    // tells the defaults constructor to use that parameter's default. id, at bit 4 (0x10), has no
    // default and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activated = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          apiKey = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          email = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        // id has no default, so it touches no mask bit. An explicit null is rejected here with
        // unexpectedNull, while a missing key is caught only after the loop.
        4 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> {
          listenKey = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          firstName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          lastName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          timezone = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          networkFollowedChannels = nullableListOfFollowedChannelDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          subscriptions = nullableListOfSubscriptionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          featureFlags = nullableListOfFeatureFlagDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          featureEvents = nullableFeatureEventsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          isUnregistered = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so the loop resumes at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc010 is -1 with bits 0-3 and 5-13 cleared, which means all thirteen defaulted keys
    // were read; only id's bit 4 and the unused high bits stay set. Example: input holding only id
    // and email leaves mask0 at 0xfffffff7, which fails this test and takes the reflective path.
    if (mask0 == 0xffffc010.toInt()) {
      // Every parameter with a default value was read, so call the constructor directly.
      return MemberDto(
        activated = activated,
        apiKey = apiKey,
        createdAt = createdAt,
        email = email,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        listenKey = listenKey,
        firstName = firstName,
        lastName = lastName,
        timezone = timezone,
        networkFollowedChannels = networkFollowedChannels,
        subscriptions = subscriptions,
        featureFlags = featureFlags,
        featureEvents = featureEvents,
        isUnregistered = isUnregistered
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MemberDto> = this.constructorRef ?:
          MemberDto::class.java.getDeclaredConstructor(java.lang.Boolean::class.java,
          String::class.java, String::class.java, String::class.java,
          Long::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, FeatureEventsDto::class.java, java.lang.Boolean::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the declared parameter order. They are followed by mask0, whose set bits
      // make the constructor use the defaults for those parameters, and then by null for the
      // trailing marker parameter.
      return localConstructor.newInstance(
          activated,
          apiKey,
          createdAt,
          email,
          id ?: throw Util.missingProperty("id", "id", reader),
          listenKey,
          firstName,
          lastName,
          timezone,
          networkFollowedChannels,
          subscriptions,
          featureFlags,
          featureEvents,
          isUnregistered,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON name in declaration order, passing nulls on to the child
   * adapters. Whether a null pair appears in the output depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: MemberDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activated")
    booleanAdapter.toJson(writer, value_.activated)
    writer.name("api_key")
    stringAdapter.toJson(writer, value_.apiKey)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("listen_key")
    stringAdapter.toJson(writer, value_.listenKey)
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.name("network_favorite_channels")
    nullableListOfFollowedChannelDtoAdapter.toJson(writer, value_.networkFollowedChannels)
    writer.name("subscriptions")
    nullableListOfSubscriptionDtoAdapter.toJson(writer, value_.subscriptions)
    writer.name("feature_flags")
    nullableListOfFeatureFlagDtoAdapter.toJson(writer, value_.featureFlags)
    writer.name("feature_events")
    nullableFeatureEventsDtoAdapter.toJson(writer, value_.featureEvents)
    writer.name("unregistered")
    booleanAdapter.toJson(writer, value_.isUnregistered)
    writer.endObject()
  }
}
