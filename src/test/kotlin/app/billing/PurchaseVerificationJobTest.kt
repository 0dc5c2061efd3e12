/*
 * Runs store purchases through the app's purchase processor against a stub server whose seed is
 * rewritten for each test to hold one completed purchase: tok-paid for member 1. setUp logs in the
 * seeded member, so the user context is an AuthContext. It also takes the component's billing
 * client as a StandInBillingClient, which the tests use to add purchases and to read which tokens
 * were acknowledged. process loads the purchases and the premium_monthly product through the
 * billing data source. It then either processes the last purchase and waits for it, or passes all
 * purchases to the renewal path. Each test checks the acknowledged tokens and whether premium
 * access became a PremiumSubscription.
 */
package app.billing

import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.billing2.PremiumSubscription
import app.bootstrap.AuthContext
import app.di3.AppComponent
import app.model.state.Success
import com.android.billingclient.api.StandInBillingClient
import com.obrezo.app.ObreZoApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import purchase.PurchaseNotForMember

/** A store purchase is verified on the stand-in server and acknowledged only when its payment completed and it is the member's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PurchaseVerificationJobTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent
    private lateinit var store: StandInBillingClient

    @Before
    fun setUp() {
        // The server knows one paid store purchase: "tok-paid", member 1, plan "premium".
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The replacement only applies where the seed holds exactly the text "purchases": [] with
        // this spacing.
        seed.writeText(File("stubs/server/seed.json").readText()
            .replace("\"purchases\": []", "\"purchases\": [{\"token\": \"tok-paid\", \"member_id\": 1, \"plan_key\": \"premium\", \"status\": \"completed\"}]"))
        server = StubBackend(seed.path)
        component = server.startApp()
        val login = runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        assertTrue(login is SessionSuccess)
        // The cast fails unless the component's billing client is a StandInBillingClient. Its
        // setPurchase and acknowledgedTokens are how the tests feed the store and observe it.
        store = component.billingClientProvider.get() as StandInBillingClient
    }

    @After
    fun tearDown() = server.stop()

    /**
     * accountId is written into the purchase as its account id string. The member check compares
     * it with the logged-in member 1.
     */
    private fun buy(token: String, accountId: Long) = store.setPurchase(
        """{"orderId":"GPA.$token","packageName":"com.obrezo.app","productId":"premium_monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","obfuscatedAccountId":"$accountId","acknowledged":false,"autoRenewing":true}""",
        "sig-$token"
    )

    /**
     * Read after processing to see whether the user context's premium access has changed.
     */
    private fun access() = (component.userContextManager().userContext as AuthContext).premiumAccess

    private fun process(renewal: Boolean = false) = runBlocking {
        withTimeout(20_000) {
            val source = component.billingDataSourceProvider.get()
            // Both the purchase list and the product list have to be Success here. A Failure makes
            // the cast throw and fails the test.
            val purchases = (PurchasesQuery(source).execute() as Success).value
            val products = (source.queryProductDetails(listOf("premium_monthly")) as Success).value
            val auth = component.userContextManager().userContext as AuthContext
            val processor = component.purchaseProcessorProvider.get()
            // The renewal path's return value is what anotherMembersPurchaseIsNotSentForRenewal
            // compares with PurchaseNotForMember. The first-purchase path returns something
            // awaitable, and process waits for it.
            if (renewal) processor.processSubscriptionRenewal(auth, purchases, products)
            else processor.startProcessing(auth, purchases.last(), products.single(), products).await()
        }
    }

    @Test
    fun aPaidPurchaseIsVerifiedAcknowledgedAndMakesTheMemberPremium() {
        assertFalse(access() is PremiumSubscription)
        buy("tok-paid", 1)
        process()
        // tok-paid is completed for member 1 on the server, so it is the one token acknowledged.
        assertEquals(listOf("tok-paid"), store.acknowledgedTokens)
        assertTrue(access() is PremiumSubscription)
    }

    @Test
    fun aPurchaseTheServerDoesNotConfirmIsNotAcknowledgedAndGivesNoPremium() {
        buy("tok-unknown", 1)
        // tok-unknown is not in the seed, so the server does not confirm it and the store is left
        // unacknowledged.
        process()
        assertTrue(store.acknowledgedTokens.isEmpty())
        assertFalse(access() is PremiumSubscription)
    }

    @Test
    fun anotherMembersPurchaseIsNotSentForRenewal() {
        // tok-paid is known to the server, but account 2 is not the logged-in member, so the
        // renewal path stops at the member check.
        buy("tok-paid", 2)
        assertEquals(PurchaseNotForMember, process(renewal = true))
        assertTrue(store.acknowledgedTokens.isEmpty())
        assertFalse(access() is PremiumSubscription)
    }
}
