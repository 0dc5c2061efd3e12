/*
 * Turns each billing purchases-update callback into an event on eventSink. A success code maps
 * every Purchase into a Purchase2, reading the order, time, auto-renew and token fields from its
 * JSON and decoding a PayloadKey with moshi. Any other code posts PurchaseEvent.Failure. Each call
 * logs the result code and message first.
 */
package app.premium.ui

import android.text.TextUtils
import app.billing2.PayloadKey
import app.billing2.Purchase2
import app.logfile.TaggedLogger
import app.model.state.ObservableState
import app.sync.PurchaseEvent
import app.sync.PurchaseEventList
import com.android.billingclient.api.Purchase
import java.security.SecureRandom

class PurchasesUpdateListener(
    val moshi: nf.F_2,
    val eventSink: ObservableState<Any?>
) {
    val logger = TaggedLogger("ObreZoPurchasesUpdateListener")

    fun onPurchasesUpdated(result: U3.e_2, purchases: List<Purchase>?) {
        val responseCode = result.a
        val debugMessage = result.c
        "BillingResult code $responseCode, message: $debugMessage"
            .also {
                logger.info(it)
            }
        // Only response code 0 counts as success; every other code, including unknown ones,
        // produces PurchaseEvent.Failure.
        when (responseCode) {
            0 -> {
                // A null purchases list gives a null mapped value, so eventSink still receives a
                // PurchaseEventList, wrapping null.
                val mapped = purchases?.map {
                    val json = it.c
                    // Falls back to a payload built from the obfuscated account id and a random key
                    val payload = moshi.a(PayloadKey::class.java).a(json.optString("developerPayload")) as PayloadKey?
                        ?: run {
                            val obfuscatedAccountId = json.optString("obfuscatedAccountId")
                            val obfuscatedProfileId = json.optString("obfuscatedProfileId")
                            val accountIdentifiers = if (obfuscatedAccountId == null && obfuscatedProfileId == null) {
                                null
                            } else {
                                Ja.b0_2(obfuscatedAccountId)
                            }
                            // A missing or non-numeric account id becomes 0L; for example "abc"
                            // yields 0, so such payloads differ only in their random key.
                            val accountId = accountIdentifiers?.a?.toLongOrNull() ?: 0L
                            PayloadKey(accountId, SecureRandom().nextLong())
                        }
                    val skus = it.skus
                    val autoRenewing = json.optBoolean("autoRenewing")
                    val orderId = json.optString("orderId")
                    Purchase2(
                        skus,
                        autoRenewing,
                        if (TextUtils.isEmpty(orderId)) null else orderId,
                        json.optLong("purchaseTime"),
                        payload,
                        it.a,
                        json.optString("token", json.optString("purchaseToken")),
                        it.b
                    )
                }
                // One event carries the whole batch, so observers see every purchase from a
                // callback together.
                eventSink.value = PurchaseEventList(mapped)
            }
            else -> eventSink.value = PurchaseEvent.Failure
        }
    }
}
