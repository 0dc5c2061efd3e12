package com.obrezo.app.ui

import android.content.Intent
import android.net.Uri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import com.obrezo.app.R
import launcher.Launch
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter
import ui.navigation.PremiumNavLinkItem

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun startsOnChannelsListsTheDrawerEntriesAndNavigatesByOne() {
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
        assert("Chillout Lounge" in Launch.visibleTexts(activity.window.decorView))

        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Launch.settle(3)
        val drawer = activity.findViewById<RecyclerView>(R.id.left_nav_drawer)
        val entries = (drawer.adapter as NavigationAdapter).items.mapNotNull {
            if (it is PremiumNavLinkItem) Destination.PREMIUM else (it as? NavLinkItem)?.destination
        }
        // The availability rule hides Premium while the user context holds no premium access.
        assertEquals(Destination.entries.filter { it != Destination.PREMIUM }, entries)

        val settings = (drawer.adapter as NavigationAdapter).items.indexOfFirst { (it as? NavLinkItem)?.destination == Destination.SETTINGS }
        drawer.findViewHolderForAdapterPosition(settings)!!.itemView.performClick()
        Launch.settle(5)
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)

        activity.onBackPressedDispatcher.onBackPressed()
        Launch.settle(3)
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }

    private fun startWith(path: String): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("https://www.streaming-service.example$path"))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
    }

    private val MainActivity.screen get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun aUrlGivenAsTheIntentsDataOpensItsRoute() {
        backend.startApp()
        assertEquals(R.id.webPageFragment, startWith("/member/reset_password/abc123").navController.currentDestination?.id)
    }

    /** The contact and show links reach screens outside the start's graph (they sit at the main graph's root). */
    @Test
    fun theContactAndShowLinksOpenTheirScreens() {
        backend.startApp()
        val contact = startWith("/contact?subject=Billing")
        assertEquals(R.id.contactFormFragment, contact.navController.currentDestination?.id)
        assertEquals("Billing", (contact.screen as com.obrezo.app.ui.contact.ContactFormFragment).subject)

        val show = startWith("/shows/harbor-nights")
        assertEquals(R.id.radioShowDetailsFragment, show.navController.currentDestination?.id)
        assertEquals("with Kite Harbor", (show.screen as com.obrezo.app.ui.showDetails.RadioShowDetailsFragment).viewModel.detailsState.value?.artist)
    }
}
