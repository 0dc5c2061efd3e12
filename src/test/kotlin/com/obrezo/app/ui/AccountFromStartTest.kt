package com.obrezo.app.ui

import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.di3.AppComponent
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.Launch
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter

/** A member signed in at the stand-in server, from the program's start: log out from My account, and the session check. */
@RunWith(RobolectricTestRunner::class)
class AccountFromStartTest {
    private val backend = StubBackend()
    private lateinit var component: AppComponent

    @After
    fun tearDown() = backend.stop()

    private fun signedInStart(): MainActivity {
        component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
    }

    private fun session() = component.localMemberSessionDataSourceProvider.get().fetchSession()

    private fun awaitSignedOut() {
        val end = System.currentTimeMillis() + 10_000
        while (session() != null) {
            check(System.currentTimeMillis() < end) { "still signed in" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Launch.settle()
    }

    @Test
    fun logOutFromMyAccount() {
        val activity = signedInStart()
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Launch.settle(3)
        val drawer = activity.findViewById<RecyclerView>(R.id.left_nav_drawer)
        val entry = (drawer.adapter as NavigationAdapter).items.indexOfFirst { (it as? NavLinkItem)?.destination == Destination.MY_ACCOUNT }
        drawer.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        Launch.settle(5)
        assertEquals(R.id.myAccountFragment, activity.navController.currentDestination?.id)
        activity.findViewById<android.view.View>(R.id.first_view).performClick()
        awaitSignedOut()
    }

    /** The session ends at the server (another device logged it out): the next refused call signs the app out. */
    @Test
    fun anInvalidSessionSignsOut() {
        val activity = signedInStart()
        val session = session()!!
        val api = component.apiProvider.get()
        runBlocking { api.deleteSession(session.key!!, session.key!!); api.getDrariVia(session.member.id, "device") }
        awaitSignedOut()
        // The main view model logged out and returned to the start screen.
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }
}
