/*
 * Converts MemberSessionDto to and from JSON with Moshi, reading and writing the nested member
 * object through a MemberDto adapter taken from the same Moshi instance. fromJson reads keys in
 * any order into locals and tracks the three defaulted string properties in a bit mask. From that
 * mask it chooses between the direct constructor and a cached, reflectively called defaults
 * constructor. toJson writes the five properties in declaration order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // GeneratedJsonAdapter for MemberSessionDto
 * public data class MemberSessionDto(
 *   public val id: Long?,
 *   public val member: MemberDto,
 *   public val key: String? = null,
 *   @Json(name = "sso_token")
 *   public val ssoToken: String? = null,
 *   @Json(name = "audio_token")
 *   public val audioToken: String? = null
 * )
 * ```
 */
class MemberSessionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MemberSessionDto>() {
  /**
   * These indices drive the when branches in fromJson: id is 0, member 1, key 2, sso_token 3 and
   * audio_token 4.
   */
  private val options: Options = Options.of("id", "member", "key", "sso_token", "audio_token")

  /**
   * Uses boxed Long, so id may be a JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val memberDtoAdapter: JsonAdapter<MemberDto> = moshi.adapter(MemberDto::class.java,
      emptySet(), "member")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<MemberSessionDto>? = null

  /**
   * 38 is the exact length of "GeneratedJsonAdapter(MemberSessionDto)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MemberSessionDto").append(')') }

  /**
   * Unknown keys are skipped, and a repeated key overwrites the earlier value. A missing id is
   * allowed and stays null. member is required: an explicit null throws unexpectedNull, and a
   * missing member throws missingProperty after the object ends.
   */
  override fun fromJson(reader: JsonReader): MemberSessionDto {
    var id: Long? = null
    var member: MemberDto? = null
    var key: String? = null
    var ssoToken: String? = null
    var audioToken: String? = null
    // Every bit starts set. Bits 2, 3 and 4 (0x4, 0x8, 0x10) are cleared when key, sso_token and
    // audio_token are read, even if the value is null. id and member have no defaults, so bits 0
    // and 1 always stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> member = memberDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member", "member",
            reader)
        2 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          ssoToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          audioToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with only bits 2-4 cleared, which means all three string keys appeared.
    // Example: a body with id, member and key only leaves mask0 at 0xfffffffb, so the defaults for
    // ssoToken and audioToken are applied through the reflective path.
    if (mask0 == 0xffffffe3.toInt()) {
      // Every parameter with a default value was read, so call the constructor directly.
      return MemberSessionDto(
        id = id,
        member = member ?: throw Util.missingProperty("member", "member", reader),
        key = key,
        ssoToken = ssoToken,
        audioToken = audioToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MemberSessionDto> = this.constructorRef ?:
          MemberSessionDto::class.java.getDeclaredConstructor(java.lang.Long::class.java,
          MemberDto::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The set bits of mask0 choose which of key, ssoToken and audioToken take their defaults.
      // The final null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          member ?: throw Util.missingProperty("member", "member", reader),
          key,
          ssoToken,
          audioToken,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five properties, passing a null id or string property to its adapter. The writer's
   * serializeNulls setting decides whether a null is emitted.
   */
  override fun toJson(writer: JsonWriter, value_: MemberSessionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("member")
    memberDtoAdapter.toJson(writer, value_.member)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("sso_token")
    nullableStringAdapter.toJson(writer, value_.ssoToken)
    writer.name("audio_token")
    nullableStringAdapter.toJson(writer, value_.audioToken)
    writer.endObject()
  }
}
