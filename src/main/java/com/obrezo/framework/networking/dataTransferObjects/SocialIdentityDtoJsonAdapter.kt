/*
 * Converts SocialIdentityDto to and from a JSON object with keys email, password, user_token,
 * identity_provider and display_name. A single non-null String adapter handles email, and one
 * nullable String adapter is shared by the other four fields. fromJson walks the object once and
 * assigns each known key to a local, skipping unknown names. It then builds the DTO, rejecting
 * only an email that is absent or null. toJson writes every key, in the same order as the options
 * table.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.core2.EventHelpers

class SocialIdentityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SocialIdentityDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "user_token", "identity_provider", "display_name")
    /**
     * Non-null adapter for the required email field.
     */
    private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    /**
     * Although it is labelled "password", this one nullable String adapter reads and writes
     * password, user_token, identity_provider and display_name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "password")

    override fun toString(): String = EventHelpers.newSizedString(39, "GeneratedJsonAdapter(SocialIdentityDto)")

    override fun fromJson(reader: JsonReader): SocialIdentityDto {
        var email: String? = null
        var password: String? = null
        var userToken: String? = null
        var identityProvider: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null email throws at once; an absent email is caught after endObject.
                0 -> email = emailAdapter.fromJson(reader)
                    ?: throw unexpectedNull("email", "email", reader)
                1 -> password = stringAdapter.fromJson(reader)
                // Optional fields accept a JSON null and stay null if their key is absent.
                2 -> userToken = stringAdapter.fromJson(reader)
                3 -> identityProvider = stringAdapter.fromJson(reader)
                4 -> displayName = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"email":"a@b","display_name":"A"} yields password, userToken and
        // identityProvider as null, while {} throws missingProperty for email.
        return SocialIdentityDto(
            email = email ?: throw missingProperty("email", "email", reader),
            password = password,
            userToken = userToken,
            identityProvider = identityProvider,
            displayName = displayName
        )
    }

    /**
     * Requires a non-null value; the four optional fields are written through the shared nullable
     * adapter, including password when it is set.
     */
    override fun toJson(writer: JsonWriter, value_: SocialIdentityDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        emailAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("user_token")
        stringAdapter.toJson(writer, value_.userToken)
        writer.name("identity_provider")
        stringAdapter.toJson(writer, value_.identityProvider)
        writer.name("display_name")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
