/*
 * Each test writes a seed copied from the shared seed.json with text replacements: pass days, the
 * notification setting, and optionally a completed purchase. It starts a StubBackend on that seed,
 * records the store's installer for the app and launches MainActivity, optionally with a deep link
 * as the intent data. Sign-in and stored data preferences normally come before launch; one test
 * signs in afterwards. Navigation is checked by polling the nav controller's current destination.
 * Purchases are checked through the AuthContext's premiumAccess and by counting log lines under
 * the purchase navigation tag.
 */
package premium

import android.content.Intent
import android.net.Uri
import app.auth.StubBackend
import app.billing2.PremiumSubscription
import app.bootstrap.AuthContext
import app.di3.AppComponent
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.Launch
import launcher.await
import launcher.openDrawerEntry
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Premium from the program's start: the drawer's PREMIUM, the /iap-buy deep link (unpaid, or a paid purchase verified), the locked member's redirect; the payment-failed screen's buttons (retry, contact form, the pre-premium-only dialog). */
@RunWith(RobolectricTestRunner::class)
class PremiumFromMainActivityTest {
    /**
     * Both are set by start(), which each test calls first; tearDown reads backend, so it needs
     * start() to have run.
     */
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent

    @After
    fun tearDown() = backend.stop()

    /** A member logged in at the stand-in server ([passDays] of free pass to be had, the pre-premium-only notification setting [notifyEnabled]), the app installed from the store. */
    private fun start(passDays: Int = 7, link: String? = null, signInFirst: Boolean = true, paid: Boolean = false, notifyEnabled: Boolean = true): MainActivity {
        // deleteOnExit removes the file only when the JVM ends, so each test leaves its own seed
        // file until then.
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // Each replace matches an exact text fragment, and a fragment not found leaves the shared
        // value in place. For example, passDays = 0 turns "premium_pass_days": 7 into
        // "premium_pass_days": 0. With paid = true, the empty purchases list becomes one completed
        // purchase with token tok-paid for member 1.
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"premium_pass_days\": 7", "\"premium_pass_days\": $passDays")
            .replace("\"pre_premium_only_notification_enabled\", \"value\": \"true\"", "\"pre_premium_only_notification_enabled\", \"value\": \"$notifyEnabled\"")
            .let { if (paid) it.replace("\"purchases\": []", "\"purchases\": [{\"token\": \"tok-paid\", \"member_id\": 1, \"plan_key\": \"premium\", \"status\": \"completed\"}]") else it })
        backend = StubBackend(seed.path)
        val app = RuntimeEnvironment.getApplication()
        // The installer is recorded before startApp and before the activity is built, so it is
        // already set when both of them run.
        @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        component = backend.startApp()
        // With signInFirst false the activity starts signed out and no data preferences are
        // stored, so the privacy dialog may come up after sign-in; awaitDestination pops it.
        if (signInFirst) { signIn(); answerDataPreferences() }
        // Only the test's own call puts a purchase in the store stand-in: one the server knows as paid.
        if (paid) (component.billingClientProvider.get() as com.android.billingclient.api.StandInBillingClient).setPurchase(
            """{"orderId":"GPA.1","packageName":"com.obrezo.app","productId":"premium_monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"tok-paid","obfuscatedAccountId":"1","acknowledged":false,"autoRenewing":true}""", "sig-1")
        // The link becomes the intent's data URI only when given; with null the activity starts
        // from a plain intent.
        val intent = Intent(app, MainActivity::class.java).apply { link?.let { data = Uri.parse(it) } }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
    }

    private fun signIn() = runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }

    /** The member has answered the data preferences before, so the privacy dialog stays shut at start. */
    private fun answerDataPreferences() = runBlocking {
        component.apiProvider.get().updateDataPreferences(1, com.obrezo.framework.networking.dataTransferObjects.DataPreferencesWrapperDto(
            com.obrezo.framework.networking.dataTransferObjects.DataPreferencesDto("2026-12-01T00:00:00Z", false, false, false, false)))
    }

    private fun awaitDestination(activity: MainActivity, id: Int) {
        // Polls for up to 15 seconds. On timeout, the assertion message is the current
        // destination's displayName, so the failure shows where navigation stopped.
        val end = System.currentTimeMillis() + 15_000
        while (activity.navController.currentDestination?.id != id && System.currentTimeMillis() < end) {
            // A member without data preferences is asked for them at sign-in: the test closes that dialog.
            if (activity.navController.currentDestination?.id == R.id.privacyDialog) activity.navController.popBackStack()
            // Each round settles once and sleeps 20 ms before the destination is read again.
            Launch.settle(1); Thread.sleep(20)
        }
        assertEquals(activity.navController.currentDestination?.displayName, id, activity.navController.currentDestination?.id)
    }

    private fun access() = (component.userContextManager().userContext as AuthContext).premiumAccess

    /** Taps the button [id] of the screen shown, once it reads [label]. */
    private fun tap(activity: MainActivity, id: Int, label: String) = activity.findViewById<android.widget.Button>(id).run {
        // The label is asserted before the click, so tapping a button on the wrong screen, or with
        // another text, fails instead of clicking.
        assertEquals(label, text.toString())
        performClick()
    }

    /** The purchase flows the store stand-in has answered unpaid, as the flow logs them. */
    private fun unpaidFlows() = ShadowLog.getLogsForTag("DefaultPurchaseNavigation").count { "Failed to launch billing flow" in it.msg }

    @Test
    fun theDrawersPremiumEntryOpensThePremiumPage() {
        val activity = start()
        openDrawerEntry(activity, Destination.PREMIUM)
        awaitDestination(activity, R.id.premiumFragment)
    }

    @Test
    fun thePrePremiumOnlyNotificationSignsTheMemberUpForTheEmail() {
        // No purchase is seeded or held by the store, so the link ends on the payment-failed
        // screen, where the restore_purchases button carries the notification label.
        val activity = start(link = "https://www.streaming-service.example/iap-buy?product=premium_monthly")
        awaitDestination(activity, R.id.paymentFailedFragment)
        tap(activity, R.id.restore_purchases, "Tell me before listening becomes premium-only")
        awaitDestination(activity, R.id.prePremiumOnlyNotificationDialogFragment)
        Launch.settle(3)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The last fragment of that class in the nav host's child manager is taken, which is the
        // dialog just navigated to.
        val dialog = host.childFragmentManager.fragments.last { it is com.obrezo.app.ui.premium.PrePremiumOnlyNotificationDialogFragment }
        // Scoped to the dialog fragment, the provider returns the dialog's own view model of this
        // class if the dialog already created one.
        val viewModel = androidx.lifecycle.ViewModelProvider(dialog)[premiumviewmodels.PrePremiumOnlyNotificationViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the setting to load, since featureEnabled stays null until
        // then.
        while (viewModel.featureEnabled.value == null && System.currentTimeMillis() < end) { Launch.settle(1); Thread.sleep(20) }
        assertEquals(true, viewModel.featureEnabled.value)
        assertFalse(viewModel.emailNotificationEnabled.value)
        viewModel.onSendClick()
        awaitDestination(activity, R.id.paymentFailedFragment)
        val memberId = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        // The server's stored preferences are read back for the signed-in member: after sending,
        // newsletters must be true; a non-Success answer fails the cast.
        assertEquals(true, (runBlocking { component.apiProvider.get().getDataPreferences(memberId) } as app.model.state.Success).value.newsletters)
    }

    @Test
    fun theIapBuyLinkBuysItsProductWhichEndsUnpaidAndTryAgainBuysItAgain() {
        val activity = start(link = "https://www.streaming-service.example/iap-buy?product=premium_yearly")
        awaitDestination(activity, R.id.paymentFailedFragment)
        assertFalse(access() is PremiumSubscription)
        // Exactly one unpaid flow must have run from the link alone, before any tap.
        assertEquals(1, unpaidFlows())
        tap(activity, R.id.button_act, "Try again")
        // Waits up to 30 for the count to reach exactly 2: the tap must start one more flow, and
        // only one.
        await("the second purchase flow", 30) { unpaidFlows().takeIf { it == 2 } }
        awaitDestination(activity, R.id.paymentFailedFragment)
        assertFalse(access() is PremiumSubscription)
    }

    @Test
    fun withThePrePremiumOnlyNotificationSettingOffTheNotifyButtonOpensThePremiumPage() {
        // Same link and button as the notification test, but with the setting written as false the
        // button is expected to open the premium page instead of the dialog.
        val activity = start(link = "https://www.streaming-service.example/iap-buy?product=premium_yearly", notifyEnabled = false)
        awaitDestination(activity, R.id.paymentFailedFragment)
        tap(activity, R.id.restore_purchases, "Tell me before listening becomes premium-only")
        awaitDestination(activity, R.id.premiumFragment)
    }

    @Test
    fun thePaymentFailedScreensContactButtonOpensTheContactForm() {
        val activity = start(link = "https://www.streaming-service.example/iap-buy?product=premium_yearly")
        awaitDestination(activity, R.id.paymentFailedFragment)
        tap(activity, R.id.button_close, "Contact us")
        awaitDestination(activity, R.id.contactFormFragment)
    }

    @Test
    fun aPurchaseTheStoreHoldsIsVerifiedFromTheLinkAndMakesTheMemberPremium() {
        // The server's completed purchase and the store's held purchase share the token tok-paid,
        // which is what the verification from the link is expected to match.
        val activity = start(link = "https://www.streaming-service.example/iap-buy?product=premium_monthly", paid = true)
        awaitDestination(activity, R.id.purchaseCompletedDialogFragment)
        assertTrue(access() is PremiumSubscription)
        // A premium member is offered nothing: the player's offer row stays hidden.
        val offer = component.bannerRepositoryProvider.get().presenter.bannerFlow
        val end = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds for bannerFlow to turn NoOffer, since the offer may be recomputed
        // after the access change.
        while (offer.value != app.billing2.NoOffer && System.currentTimeMillis() < end) { Launch.settle(1); Thread.sleep(20) }
        assertEquals(app.billing2.NoOffer, offer.value)
    }

    @Test
    fun aMemberLockedOutAtLogInIsSentToThePremiumPage() {
        // With no pass days and no sign-in before launch, the sign-in happens while the activity
        // is already up, so the redirect must follow from the sign-in itself.
        val activity = start(passDays = 0, signInFirst = false)
        signIn()
        awaitDestination(activity, R.id.premiumFragment)
    }
}
