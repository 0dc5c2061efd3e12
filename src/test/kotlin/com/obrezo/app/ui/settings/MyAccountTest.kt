/*
 * Signs a member in at StubBackend, opens the My account screen in the settings graph through
 * ScreenHost, and checks the labels for the log-out row, the member's name and the account status.
 * Two rows are then clicked: the version row starts a market link for this app's package, and the
 * first row logs the member out. The log-out check polls the local session data source until it
 * holds no session.
 */
package com.obrezo.app.ui.settings

import android.widget.TextView
import app.auth.AuthUseCase
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My account, hosted in the app's navigation graph, for a member logged in at the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class MyAccountTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun myAccountShowsTheMemberAndOpensTheStore() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        val host = ScreenHost(R.id.settings, R.id.myAccountFragment)
        val view = host.fragment.requireView()
        assertEquals("Log out", view.findViewById<TextView>(R.id.log_bussiness_text).text.toString())
        assertEquals("Lee Stenner", view.findViewById<TextView>(R.id.profile_name).text.toString())
        assertEquals("Free account", view.findViewById<TextView>(R.id.profile_status).text.toString())
        // The version row opens this app's store entry.
        view.findViewById<TextView>(R.id.fifth_view).performClick()
        // nextStartedActivity returns the intent the click started. The expected link is built
        // from the host activity's package name, so it follows whatever package the test runs
        // under.
        assertEquals("market://details?id=" + host.activity.packageName, shadowOf(host.activity).nextStartedActivity.dataString)
        // The first row logs the member out.
        view.findViewById<android.view.View>(R.id.first_view).performClick()
        // Logging out finishes off the main thread, so idleUntil keeps the looper running for up
        // to 30 seconds until no session is stored.
        host.idleUntil { component.localMemberSessionDataSourceProvider.get().fetchSession() == null }
    }
}
