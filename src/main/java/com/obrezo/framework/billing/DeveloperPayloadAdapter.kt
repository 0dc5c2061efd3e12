/*
 * Moshi adapter that reads and writes a PayloadKey as a flat JSON object with numeric member_id
 * and nonce fields. Reading returns null for empty or truncated input instead of failing, and
 * writing emits nothing for a null key.
 */
package com.obrezo.framework.billing

import app.billing2.PayloadKey
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.EOFException

class DeveloperPayloadAdapter {
    @FromJson
    fun fromJson(payloadReader: JsonReader): PayloadKey? {
        try {
            // END_DOCUMENT means there is no value at all, for example an empty payload, so null
            // is returned instead of a key.
            when (payloadReader.peek()) {
                JsonReader.Token.END_DOCUMENT -> {
                    return null
                }
                else -> {
                    // Missing fields stay 0, so {"nonce":5} yields PayloadKey(0, 5).
                    var memberId = 0L
                    var nonce = 0L
                    payloadReader.beginObject()

                    while (payloadReader.hasNext()) {
                        when (payloadReader.nextName()) {
                            "member_id" -> {
                                memberId = payloadReader.nextLong()
                            }
                            "nonce" -> {
                                nonce = payloadReader.nextLong()
                            }
                        }
                    }

                    payloadReader.endObject()

                    return PayloadKey(memberId, nonce)
                }
            }
        } catch (e: EOFException) {
            return null
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, payloadKey: PayloadKey?) {
        if(payloadKey == null) return
        writer.beginObject()
        writer.name("member_id")
        writer.value(payloadKey.memberId)
        writer.name("nonce")
        writer.value(payloadKey.nonce)
        writer.endObject()
    }
}
