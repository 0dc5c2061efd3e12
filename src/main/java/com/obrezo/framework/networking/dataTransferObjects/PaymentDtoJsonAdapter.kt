/*
 * Converts between JSON objects and PaymentDto. fromJson matches each key against the options
 * table by index and reads its value with a per-field adapter built once from the Moshi instance.
 * toJson writes the same seven keys back in a fixed order. The id, trial and network_id fields are
 * required, so a null value or a missing key for any of them throws. The other four fields may be
 * null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.crash.ErrorLogger
import app.core2.EventHelpers

class PaymentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDto>() {
    /**
     * Indexes here drive the when in fromJson: 0 is id through 6 for transaction_details, so
     * reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status",
      "expires_on", "payment_type", "trial", "network_id", "transaction_details")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "id")

    private val statusAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "status")

    private val paymentTypeAdapter: JsonAdapter<PaymentTypeDto?> =
      moshi.adapter<PaymentTypeDto?>(PaymentTypeDto::class.java, emptySet(), "paymentType")

    private val trialAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "trial")

    private val networkIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "networkId")

    private val transactionDetailsAdapter: JsonAdapter<TransactionDetailsDto?> =
      moshi.adapter<TransactionDetailsDto?>(TransactionDetailsDto::class.java, emptySet(),
        "transactionDetails")

    override fun fromJson(reader: JsonReader): PaymentDto {
        var id: Long? = null
        var status: String? = null
        var expiresOn: String? = null
        var paymentType: PaymentTypeDto? = null
        var trial: Boolean? = null
        var networkId: Int? = null
        var transactionDetails: TransactionDetailsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and its
                    // whole value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present id whose value comes back null fails here with both the property
                    // and JSON key in the message; an absent id is caught only after the loop.
                    id = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> status = statusAdapter.fromJson(reader)

                // expires_on is read with the same String adapter as status, so it stays a raw
                // string with no date parsing.
                2 -> expiresOn = statusAdapter.fromJson(reader)

                3 -> paymentType = this.paymentTypeAdapter.fromJson(reader)

                4 -> trial = this.trialAdapter.fromJson(reader) ?: throw unexpectedNull("trial",
                  "trial", reader)

                5 -> networkId = this.networkIdAdapter.fromJson(reader)
                  ?: throw unexpectedNull("networkId", "network_id", reader)

                6 -> transactionDetails = this.transactionDetailsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match PaymentDto's constructor. Example:
        // {"id":5,"trial":true} passes the id and trial checks and throws missingProperty for
        // networkId.
        return PaymentDto(id ?: throw missingProperty("id", "id", reader), status, expiresOn,
          paymentType, trial ?: throw missingProperty("trial", "trial", reader),
          networkId ?: throw missingProperty("networkId", "network_id", reader), transactionDetails)

    }

    override fun toJson(writer: JsonWriter, value: PaymentDto?) {
        // A null PaymentDto is rejected rather than written as JSON null; callers wanting null
        // output wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            // Writes the id value, then the name of the next property.
            ErrorLogger.writeLongAndName(value.id, this.idAdapter, writer, "status")
            this.statusAdapter.toJson(writer, value.status)
            writer.name("expires_on")
            this.statusAdapter.toJson(writer, value.expiresOn)
            writer.name("payment_type")
            this.paymentTypeAdapter.toJson(writer, value.paymentType)
            writer.name("trial")
            this.trialAdapter.toJson(writer, value.trial)
            writer.name("network_id")
            this.networkIdAdapter.toJson(writer, value.networkId)
            writer.name("transaction_details")
            this.transactionDetailsAdapter.toJson(writer, value.transactionDetails)
            writer.endObject()
        }
    }

    /**
     * 32 is the character count of the label passed with it.
     */
    override fun toString(): String =
      EventHelpers.newSizedString(32, "GeneratedJsonAdapter(PaymentDto)")
}
