/*
 * Signs a member in against one StubBackend per test and builds MainActivity. It then polls the
 * views or the banner presenter until the expected state appears. Two tests reach the offer text
 * through the UI, first the player row after channel 2 is played and then the channel grid's
 * message view, and tap it to reach the premium destination. The third test reads and drives the
 * presenter's discountFlow directly. The backend is stopped after each test.
 */
package premium

import android.view.View
import android.widget.TextView
import app.auth.StubBackend
import app.billing2.BannerOpened
import app.billing2.ClosedState
import app.billing2.DiscountState
import app.extras.signedInApp
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 6 from the program's start: the server's plans and the store's prices make the offer the expanded player's offer row shows; its tap opens premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumBannerJobTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * The block yields Unit only while done() is true and null otherwise, so launcher.await is
     * handed a condition that ends the wait on the first true check, with 15 as its limit.
     */
    private fun await(done: () -> Boolean) = launcher.await("the condition", 15) { Unit.takeIf { done() } }

    @Test
    fun thePlayersOfferRowShowsTheYearlySavingToAnUnpaidMemberAndOpensPremium() {
        val component = signedInApp(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        @Suppress("OPT_IN_USAGE")
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        await { play.isCompleted }
        activity.findViewById<View>(R.id.player_fragment).performClick()
        val offer = activity.findViewById<TextView>(R.id.button_view)
        await { offer.isShown }
        // 49.99 a year is 4.17 a month, 17% under 4.99 a month.
        assertEquals(activity.getString(R.string.player_offer_discount, 17), offer.text.toString())
        offer.performClick()
        await { activity.navController.currentDestination?.id == R.id.premiumFragment }
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination?.id)
        // After the tap leads to premium, the sliding panel is expected to be COLLAPSED rather
        // than left expanded over the page.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.findViewById<SlidingUpPanelLayout>(R.id.slidingPanel).panelState)
    }

    @Test
    fun theChannelGridShowsTheOfferToAnUnpaidMemberAndItsTapOpensPremium() {
        signedInApp(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        var banner: TextView? = null
        // The view is looked up afresh on every check, since it may not be in the hierarchy until
        // the grid has loaded; the last lookup stays in banner for the assertions below.
        await { banner = activity.findViewById(R.id.message_text); banner?.isShown == true }
        assertEquals(activity.getString(R.string.player_offer_discount, 17), banner!!.text.toString())
        (banner!!.parent as View).performClick()
        await { activity.navController.currentDestination?.id == R.id.premiumFragment }
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aClosedBannerStaysClosed() {
        val component = signedInApp(backend)
        val presenter = component.bannerRepositoryProvider.get().presenter
        await { presenter.discountFlow.value != null }
        assertEquals(BannerOpened(DiscountState(17)), presenter.discountFlow.value)
        // One updateBanner call after the banner was opened is expected to move the flow from
        // BannerOpened(DiscountState(17)) to ClosedState.
        runBlocking { presenter.updateBanner() }
        assertEquals(ClosedState.INSTANCE, presenter.discountFlow.value)
    }
}
