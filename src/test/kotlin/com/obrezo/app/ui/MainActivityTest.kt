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

    @Test
    fun aUrlGivenAsTheIntentsDataOpensItsRoute() {
        backend.startApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("https://www.streaming-service.example/member/reset_password/abc123"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Launch.settle()
        assertEquals(R.id.webPageFragment, activity.navController.currentDestination?.id)
    }
}
