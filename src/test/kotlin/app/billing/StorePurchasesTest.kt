/*
 * Exercises IapBillingDataSource directly over a StandInBillingClient that prices two products,
 * with no server and no app component. The tests check the product details returned for a request
 * that includes one unsold id, that an empty store gives no purchases, and how purchase JSON set
 * on the store becomes the app's purchase with its member id, skus and signature.
 */
package app.billing

import app.analytics.CrashlyticsTracker
import app.model.state.Success
import com.android.billingclient.api.StandInBillingClient
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store side of buying premium: the plans' products as the store lists them, and the purchases it holds. */
@RunWith(RobolectricTestRunner::class)
class StorePurchasesTest {

    /**
     * Prices are in micros: 4_990_000 is 4.99 and 47_990_000 is 47.99 in the store's currency,
     * which the test reads as USD.
     */
    private val store = StandInBillingClient(null, mapOf("premium_monthly" to 4_990_000L, "premium_yearly" to 47_990_000L))
    private val source = IapBillingDataSource(store, CrashlyticsTracker(), Moshi.Builder().build(), Dispatchers.IO)

    @Test
    fun theStoreListsThePlansProducts() = runBlocking {
        // not_sold has no price in the store, so it is left out, and the other two keep the order
        // they were requested in.
        val products = (source.queryProductDetails(listOf("premium_monthly", "premium_yearly", "not_sold")) as Success).value
        assertEquals(listOf("premium_monthly", "premium_yearly"), products.map { it.sku })
        assertEquals(4_990_000L, products[0].priceMicros)
        assertEquals("USD", products[0].currencyCode)
        // trialPeriodDays stays null when the product has no free trial phase.
        assertNull("no free trial phase", products[0].trialPeriodDays)
        assertEquals("premium_yearly", source.findProductDetails("premium_yearly")!!.productId)
        assertNull(source.findProductDetails("not_sold"))
    }

    @Test
    fun nothingIsPaidSoThereIsNothingToRestore() = runBlocking {
        // No purchase has been set on the store yet, so the query succeeds with an empty list
        // rather than failing.
        assertTrue((PurchasesQuery(source).execute() as Success).value.isEmpty())
    }

    @Test
    fun aPurchaseBelongsToTheMemberItWasMadeFor() = runBlocking {
        store.setPurchase(
            """{"orderId":"GPA.1","packageName":"com.obrezo.app","productId":"premium_monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"tok-1","obfuscatedAccountId":"42","acknowledged":false,"autoRenewing":true}""",
            "sig-1"
        )
        val purchase = (PurchasesQuery(source).execute() as Success).value.single()
        // The account id string 42 in the purchase JSON comes back as developerPayloadId 42L,
        // which identifies the member the purchase was made for.
        assertEquals(42L, purchase.developerPayloadId)
        assertEquals(listOf("premium_monthly"), purchase.skus)
        assertEquals("sig-1", purchase.purchaseSignature)
    }
}
