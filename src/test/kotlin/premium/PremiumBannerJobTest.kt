package premium

import android.os.Looper
import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.billing2.BannerOpened
import app.billing2.ClosedState
import app.billing2.DiscountState
import app.billing2.NoOffer
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The premium offer banner: the yearly plan's saving over monthly, from the store's prices; closed, it stays hidden. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PremiumBannerJobTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theBannerOffersTheYearlySavingAndStaysHiddenOnceClosed() {
        val component = server.startApp()
        assertTrue(runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } } is SessionSuccess)
        val banner = component.bannerRepositoryProvider.get()
        val end = System.currentTimeMillis() + 10_000
        while (banner.bannerState.value.offer == NoOffer && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // 49.99 a year is 4.17 a month, 17% under 4.99 a month.
        assertEquals(DiscountState(17), banner.bannerState.value.offer)
        val presenter = component.discountBannerPresenterProvider.get()
        assertEquals(BannerOpened(DiscountState(17)), presenter.discountFlow.value)
        runBlocking { presenter.updateBanner() }
        assertEquals(ClosedState.INSTANCE, presenter.discountFlow.value)
    }
}
