/*
 * Seeds the backend with a completed purchase for token tok-paid, records the store's installer
 * for the app and signs in before each test. open() hosts a NavHostFragment in a plain
 * FragmentActivity and inflates nav_main_graph with its start set to premium_navigation. It then
 * lands on the requested destination. Tests drive the view models or the StandInBillingClient and
 * poll the nav controller while idling the main looper. Results come from the current destination
 * and its arguments, the store's acknowledged tokens and the AuthContext's premiumAccess.
 */
package premium

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.billing2.PremiumSubscription
import app.bootstrap.AuthContext
import app.di3.AppComponent
import app.model.state.Success
import com.android.billingclient.api.StandInBillingClient
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.premium.toParcelable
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The premium screens in their navigation graph: buying from the premium page (unpaid at the store), processing a paid purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PremiumScreensJobTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(File("stubs/server/seed.json").readText()
            .replace("\"purchases\": []", "\"purchases\": [{\"token\": \"tok-paid\", \"member_id\": 1, \"plan_key\": \"premium\", \"status\": \"completed\"}]"))
        server = StubBackend(seed.path)
        val app = RuntimeEnvironment.getApplication()
        // Installed from the Play Store, so the purchase goes through the store (its stand-in).
        @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        component = server.startApp()
        val login = runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        assertTrue(login is SessionSuccess)
    }

    @After
    fun tearDown() = server.stop()

    /** The app's navigation graph (from its premium part, as the lead's start is not in yet), at [destination]. */
    private fun open(destination: Int, args: Bundle): NavHostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController is usable on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_main_graph).apply { setStartDestination(R.id.premium_navigation) }
        // For premiumFragment the args go to setGraph as the start destination's arguments. Any
        // other destination is pushed with its args on top of the argument-less start, so the
        // premium page sits beneath it.
        if (destination == R.id.premiumFragment) host.navController.setGraph(graph, args)
        else host.navController.run { setGraph(graph, null); navigate(destination, args) }
        return host
    }

    private fun awaitDestination(host: NavHostFragment, id: Int) {
        val end = System.currentTimeMillis() + 15_000
        // Polls up to 15 seconds, idling the main looper each round; on timeout the message names
        // the destination reached.
        while (host.navController.currentDestination?.id != id && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(host.navController.currentDestination?.displayName, id, host.navController.currentDestination?.id)
    }

    private fun access() = (component.userContextManager().userContext as AuthContext).premiumAccess

    @Test
    fun buyingFromThePremiumPageEndsUnpaidOnThePaymentFailedScreen() {
        // With productSku premium_monthly as a start argument, the page is expected to reach the
        // payment-failed screen without any tap.
        val host = open(R.id.premiumFragment, Bundle().apply { putString("productSku", "premium_monthly") })
        awaitDestination(host, R.id.paymentFailedFragment)
        assertFalse(access() is PremiumSubscription)
    }

    @Test
    fun aPaidPurchaseIsProcessedToTheCompletedDialogAndPremium() {
        val store = component.billingClientProvider.get() as StandInBillingClient
        store.setPurchase(
            """{"orderId":"GPA.1","packageName":"com.obrezo.app","productId":"premium_monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"tok-paid","obfuscatedAccountId":"1","acknowledged":false,"autoRenewing":true}""",
            "sig-1"
        )
        // first() throws if the resolver returns no premium_monthly product, failing the test
        // before navigation.
        val product = runBlocking { component.productResolverProvider.get().loadProductDataList() }.first { it.googleProduct.sku == "premium_monthly" }
        // purchasesToProcess is put explicitly as null, so the key is present in the bundle with
        // no array.
        val host = open(R.id.premiumProcessingFragment, Bundle().apply { putParcelable("product", product.toParcelable()); putParcelableArray("purchasesToProcess", null) })
        awaitDestination(host, R.id.purchaseCompletedDialogFragment)
        // Exactly one acknowledgement is expected, for the token handed to the store above.
        assertEquals(listOf("tok-paid"), store.acknowledgedTokens)
        assertTrue(access() is PremiumSubscription)
    }

    @Test
    fun theSubscriptionIsManagedOnTheSitesPage() {
        val host = open(R.id.premiumFragment, Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        val premium = host.childFragmentManager.primaryNavigationFragment!!
        val viewModel = androidx.lifecycle.ViewModelProvider(premium)[PremiumViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        // manageSubscription is called only after state is loaded, or after 10 seconds without it.
        while (viewModel.state.value == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        viewModel.manageSubscription()
        awaitDestination(host, R.id.webPageFragment)
        val url = app.web.WebPageArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!).url
        // The url is its own failure message; it must start at the stub server's url, contain the
        // subscription settings path and carry an api_key parameter.
        assertTrue(url, url.startsWith(server.url) && "settings/subscription" in url && "api_key=" in url)
    }

    @Test
    fun acknowledgingThePremiumOnlyAnnouncementStartsTheFreePass() {
        assertTrue(access() is app.billing2.Pending)
        val host = open(R.id.premiumFragment, Bundle())
        // The dialog is pushed on top of the premium page, so acknowledging it is expected to lead
        // back there.
        host.navController.navigate(R.id.premiumOnlyAnnouncementDialogFragment, app.premium.ui.PremiumOnlyAnnouncementDialogFragmentArgs(7, false).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.childFragmentManager.fragments.last() as com.obrezo.app.ui.premium.PremiumOnlyAnnouncementDialogFragment
        val viewModel = androidx.lifecycle.ViewModelProvider(dialog)[SubscriptionStateViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the dialog to set onAcknowledge; the !! below fails the test
        // if it never does.
        while (viewModel.onAcknowledge == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        viewModel.onAcknowledge!!.invoke()
        awaitDestination(host, R.id.premiumFragment)
        assertTrue(access() is app.billing2.FreePass)
    }

    @Test
    fun thePlansScreenListsTheStoresPlansAndBuyingOneEndsUnpaid() {
        val host = open(R.id.premiumPlansFragment, Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = androidx.lifecycle.ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[PremiumPlansViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.plans.value == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val plans = viewModel.plans.value!!
        assertEquals(listOf("premium_monthly", "premium_yearly"), plans.map { it.productData.googleProduct.sku })
        // The handler is built with the view model and 1, and invoked with the first plan,
        // premium_monthly by the assertion above.
        PremiumEventHandler(viewModel, 1)(plans.first())
        awaitDestination(host, R.id.paymentFailedFragment)
        assertFalse(access() is PremiumSubscription)
    }
}
