/*
 * Signs in against a default StubBackend and hosts a bare Fragment in a FragmentActivity. It
 * injects a PremiumViewModel through d_2.u on that fragment and replaces its navigation with a
 * PurchaseDestination. That destination is built on the test's own StandInBillingClient, whose
 * purchase listener appends each response code to storeAnswers. Tests load the premium state, call
 * purchaseProductAction and idle the main looper before reading storeAnswers. An empty list means
 * no store flow answered. The last test injects a SubscriptionStateViewModel instead.
 */
package premium

import activity.PurchaseDestination
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.billing.IapBillingDataSource
import app.billing2.FreePass
import app.billing2.Pending
import app.billing2.PremiumSubscription
import app.bootstrap.AuthContext
import app.di3.AppComponent
import app.main2.AppStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.StandInBillingClient
import com.bumptech.glide.d_2
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

/** Buying premium from the premium screen's view model: the plans' products, the store's answer (unpaid), the already-premium gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PremiumPurchaseJobTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent
    /**
     * Codes are appended in the order the store answers; JUnit creates a new instance per test, so
     * each test starts with an empty list.
     */
    private val storeAnswers = mutableListOf<Int>()
    private lateinit var viewModel: PremiumViewModel
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: Fragment

    @Before
    fun setUp() {
        server = StubBackend()
        component = server.startApp()
        val login = runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        assertTrue(login is SessionSuccess)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = Fragment()
        // commitNow adds the fragment synchronously, so it is attached before the injection on the
        // next line uses it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "premium").commitNow()
        viewModel = PremiumViewModel().also { d_2.u(fragment).inject(it) }
        viewModel.appStore = AppStore.GOOGLE_PLAY
        // The test's own store stand-in, so that its answers to the purchase flow can be seen.
        val store = StandInBillingClient(PurchasesUpdatedListener { result: BillingResult, _ -> storeAnswers += result.responseCode }, component.storeProductsProvider.get())
        // The same store object backs both PurchaseDestination and IapBillingDataSource, so any
        // flow either one starts is answered through the listener above.
        viewModel.navigation = PurchaseDestination(activity, store, IapBillingDataSource(store, component.crashlyticsTrackerProvider.get(), component.moshiProvider.get(), Dispatchers.IO), NavController(activity))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs loadPremiumState with a 10 second timeout, then returns state.value; the !! fails the
     * test if no state was published.
     */
    private fun load() = runBlocking { withTimeout(10_000) { viewModel.loadPremiumState() } }.let { viewModel.state.value!! }

    @Test
    fun buyingPremiumEndsUnpaidAndTheMemberStaysWithoutASubscription() {
        val state = load()
        assertEquals(PremiumState.NEVER_BEEN_PREMIUM, state.premiumState)
        assertEquals(listOf("premium_monthly", "premium_yearly"), viewModel.productDataList.map { it.googleProduct.sku })
        assertEquals("premium_yearly", state.promotedProductInfo!!.productData.googleProduct.sku)

        runBlocking { withTimeout(10_000) { viewModel.purchaseProductAction("premium_monthly") } }
        // Idling the main looper runs whatever the purchase posted to the main thread before
        // storeAnswers is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one answer, USER_CANCELED, is expected: one flow started and the store answered
        // it unpaid.
        assertEquals(listOf(BillingClient.BillingResponseCode.USER_CANCELED), storeAnswers)
        // Nothing was paid: access stays the free pass, never a subscription.
        assertEquals(PremiumState.NEVER_BEEN_PREMIUM, load().premiumState)
        assertTrue((viewModel.getAuthContext() as AuthContext).premiumAccess !is PremiumSubscription)
    }

    @Test
    fun aPremiumMemberIsNotSentToTheStore() {
        // Only the state is forced to ACTIVE_PREMIUM; access on the server is untouched, yet
        // purchaseProductAction must not reach the store.
        viewModel.mutableState.value = load().copy(premiumState = PremiumState.ACTIVE_PREMIUM)
        runBlocking { withTimeout(10_000) { viewModel.purchaseProductAction("premium_monthly") } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(storeAnswers.isEmpty())
    }

    @Test
    fun aSkuTheStoreDoesNotSellIsBoughtOnTheWebNotInTheStore() {
        load()
        // The store is switched after load(), so products were loaded under GOOGLE_PLAY, but the
        // purchase itself must not reach the store client.
        viewModel.appStore = AppStore.AMAZON
        runBlocking { withTimeout(10_000) { viewModel.purchaseProductAction("premium_monthly") } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(storeAnswers.isEmpty())
    }

    @Test
    fun activatingThePremiumPassGivesFreePremiumAccess() {
        val pass = SubscriptionStateViewModel().also { d_2.u(fragment).inject(it) }
        assertTrue(pass.getAuthContext()!!.premiumAccess is Pending)
        // The action is built around pass and invoked once; access must move from Pending to
        // FreePass, with liveState left at Loading.
        runBlocking { withTimeout(10_000) { ActivateDrariViaAction(pass)() } }
        assertTrue(pass.getAuthContext()!!.premiumAccess is FreePass)
        assertEquals(SubscriptionState.Loading, pass.liveState.value)
    }
}
