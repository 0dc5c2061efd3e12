/*
 * Hand-written Moshi adapter for PaymentDto that tolerates missing or null fields when reading and
 * omits absent values when writing. fromJson walks the object field by field with defaults and
 * flattens payment_type to its key. It decodes transaction_details from JSON text embedded as a
 * string, using a nested adapter from the injected Moshi. toJson mirrors this: it writes the
 * details back as a JSON string and turns off serializeNulls so that null status and expiry are
 * dropped.
 */
package com.obrezo.framework.billing

import app.logfile.TaggedLogger
import com.obrezo.framework.networking.dataTransferObjects.PaymentDto
import com.obrezo.framework.networking.dataTransferObjects.PaymentTypeDto
import com.obrezo.framework.networking.dataTransferObjects.TransactionDetailsDto
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

/**
 * The injected Moshi is only used to get the TransactionDetailsDto adapter for the embedded
 * details string.
 */
class PaymentDtoJsonAdapter(private val moshi: Moshi) {

    private val logger = TaggedLogger("PaymentDtoJsonAdapter")

    @FromJson
    fun fromJson(reader: JsonReader): PaymentDto {
        // Defaults used when a field is absent: id and networkId are 0, trial is false, and
        // everything else is null.
        var id = 0L
        var status: String? = null
        var expiresOn: String? = null
        var paymentType: PaymentTypeDto? = null
        var trial = false
        var networkId = 0
        var transactionDetails: TransactionDetailsDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Skips any token that is not a field name, so nextName is only called when a name is
            // next.
            if (reader.peek() != JsonReader.Token.NAME) {
                reader.skipValue()
                continue
            }

            when (reader.nextName()) {
                "id" -> {
                    id = reader.nextLong()
                }
                "status" -> {
                    // An explicit JSON null is consumed so the reader moves past it, because
                    // nextString would throw on it.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        status = null
                    } else {
                        status = reader.nextString()
                    }
                }
                "expires_on" -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        expiresOn = null
                    } else {
                        expiresOn = reader.nextString()
                    }
                }
                "payment_type" -> {
                    reader.beginObject()
                    // Reset here so that a payment_type object without a string key, such as
                    // {"key":3} or {}, yields null.
                    paymentType = null
                    while (reader.hasNext()) {
                        // nextName has consumed the name in both branches, so the else branch only
                        // has to skip that field's value.
                        if (reader.nextName() == "key" && reader.peek() == JsonReader.Token.STRING) {
                            paymentType = PaymentTypeDto(key = reader.nextString())
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                }
                "network_id" -> {
                    networkId = reader.nextInt()
                }
                "trial" -> {
                    trial = reader.nextBoolean()
                }
                "transaction_details" -> {
                    // Only a string token holding JSON text is decoded; any other token leaves
                    // transactionDetails null.
                    if (reader.peek() == JsonReader.Token.STRING) {
                        val transDetailsString = reader.nextString()
                        if (transDetailsString.isNotBlank()) {
                            try {
                                // Parse failures are caught and logged, so bad embedded JSON gives
                                // a payment with null details instead of failing the whole
                                // payment.
                                val tdAdapter = moshi.adapter(TransactionDetailsDto::class.java)
                                transactionDetails = tdAdapter.fromJson(transDetailsString)
                            } catch (error: Exception) {
                                logger.fatal("Exception trying to parse transaction details, returning null. This should be inconsequential.\nException: $error")
                                transactionDetails = null
                            }
                        } else {
                            transactionDetails = null
                        }
                    } else {
                        transactionDetails = null
                    }
                }
                else -> {
                    // Unknown fields are skipped whole, including any nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PaymentDto(
                id = id,
                status = status,
                expiresOn = expiresOn,
                paymentType = paymentType,
                trial = trial,
                networkId = networkId,
                transactionDetails = transactionDetails
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, paymentDto: PaymentDto?) {
        // A null DTO is rejected with a NullPointerException rather than being written as JSON
        // null.
        val paymentDto = paymentDto ?: throw NullPointerException("paymentDto was null!")

        writer.beginObject()
        // Set before any value is written, so that a null status or expires_on is left out
        // entirely instead of being written as null.
        writer.serializeNulls = false

        writer.name("id")
        writer.value(paymentDto.id)

        writer.name("status")
        writer.value(paymentDto.status)

        writer.name("expires_on")
        writer.value(paymentDto.expiresOn)

        writer.name("network_id")
        writer.value(paymentDto.networkId)

        writer.name("trial")
        writer.value(paymentDto.trial)

        // Written as the nested {"key": ...} object that fromJson reads back.
        paymentDto.paymentType?.let { paymentType ->
            writer.name("payment_type")

            writer.beginObject()
            writer.name("key")
            writer.value(paymentType.key)
            writer.endObject()
        }

        paymentDto.transactionDetails?.let { transactionDetails ->
            val tdAdapter = moshi.adapter(TransactionDetailsDto::class.java)
            writer.name("transaction_details")
            // The details are serialized to a string and written as a string value, which matches
            // the embedded form that fromJson expects.
            writer.value(tdAdapter.toJson(transactionDetails))
        }

        writer.endObject()
    }
}
