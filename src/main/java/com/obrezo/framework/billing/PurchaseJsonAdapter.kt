/*
 * Moshi adapter that converts Purchase2 to and from a JSON object describing a purchase. Writing
 * takes packageName from the injected PackageName and always writes purchaseState as 0. Reading
 * consumes both of those fields but keeps neither. It rebuilds the purchase from the order id,
 * product ids, time, token, original JSON and signature.
 */
package com.obrezo.framework.billing

import app.billing2.Purchase2
import app.config.PackageName
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class PurchaseJsonAdapter(private val packageName: PackageName) {

    @FromJson
    fun fromJson(reader: JsonReader): Purchase2 {
        // orderId, purchaseTime and purchaseToken stay null when absent, while originalJson and
        // signature default to empty strings.
        var orderId: String? = null
        var purchaseTime: Long? = null
        var purchaseToken: String? = null
        var skus: ArrayList<String> = ArrayList()
        var originalJson: String = ""
        var signature: String = ""

        reader.beginObject()

        while (reader.hasNext()) {
            if (reader.peek() != JsonReader.Token.NAME) continue

            when (reader.nextName()) {
                "orderId" -> {
                    orderId = reader.nextString()
                }
                "packageName" -> {
                    // do nothing
                    reader.nextString()
                }
                "productIds" -> {
                    reader.beginArray()
                    // Collects consecutive string entries in order, so ["a","b"] gives skus a then
                    // b.
                    while (reader.peek() == JsonReader.Token.STRING) {
                        skus.add(reader.nextString())
                    }
                    reader.endArray()
                }
                "purchaseState" -> {
                    // value not needed
                    reader.nextInt()
                }
                "purchaseTime" -> {
                    purchaseTime = reader.nextLong()
                }
                "purchaseToken" -> {
                    purchaseToken = reader.nextString()
                }
                "originalJson" -> {
                    originalJson = reader.nextString()
                }
                "purchaseSignature" -> {
                    signature = reader.nextString()
                }
            }
        }

        reader.endObject()

        // The positions passed as null are not carried in this JSON, so they come back null after
        // a round trip.
        return Purchase2(skus, null, orderId, purchaseTime, null, originalJson, purchaseToken, signature)
    }

    @ToJson
    fun toJson(writer: JsonWriter, purchase: Purchase2) {
        writer.beginObject()

        writer.name("orderId")
        writer.value(purchase.orderId)

        writer.name("packageName")
        // Taken from the injected PackageName, not from the purchase.
        writer.value(packageName.value)

        writer.name("productIds")
        writer.beginArray()
        for (sku in purchase.skus) {
            writer.value(sku)
        }
        writer.endArray()

        writer.name("purchaseTime")
        writer.value(purchase.purchaseTime)

        writer.name("purchaseState")
        // purchaseState is fixed at 0 rather than taken from the purchase, and fromJson discards
        // it when reading.
        writer.value(0L)

        writer.name("purchaseToken")
        writer.value(purchase.purchaseToken)

        writer.name("originalJson")
        writer.value(purchase.originalJson)

        writer.name("purchaseSignature")
        writer.value(purchase.purchaseSignature)

        writer.endObject()
    }
}
