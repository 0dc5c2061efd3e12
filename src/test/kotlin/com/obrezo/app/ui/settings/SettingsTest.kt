/*
 * Checks the settings screen for a member signed in against a StubBackend. Each test starts the
 * app, signs in through AuthUseCase and then hosts the settings fragment in a ScreenHost. The
 * assertions read back through the AppComponent's providers, so the effect of a tap is checked in
 * local storage, the stored member session and the user context state, not only on screen. JUnit
 * makes a new instance for each test method, and tearDown stops the backend after each one, so no
 * test shares a server with another.
 */
package com.obrezo.app.ui.settings

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.bootstrap.MemberSsoSource
import app.di3.AppComponent
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings screen, hosted in the app's navigation graph, for a member logged in at the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class SettingsTest {
    /**
     * Built with the test instance, so each test method gets its own backend; tearDown stops it.
     */
    private val backend = StubBackend()
    private lateinit var component: AppComponent
    private lateinit var host: ScreenHost

    @Before
    fun setUp() {
        // The app has to be started first, because the authenticator and tracker used for sign-in
        // come from this component.
        component = backend.startApp()
        // Signs in before the screen is hosted, so the settings fragment opens with a session;
        // withTimeout fails setUp after 10 s instead of letting it hang.
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        host = ScreenHost(R.id.settings, R.id.settingsFragment)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Looks up the view in whichever fragment the host shows now, so after a navigation it reads
     * the new screen.
     */
    private fun <T : android.view.View> view(id: Int): T = host.fragment.requireView().findViewById(id)

    @Test
    fun settingsShowTheMemberAndStoreTheScreenSetting() {
        // The email row shows the address of the account signed in during setUp.
        assertEquals("listener@example.test", view<TextView>(R.id.email_text_view).text.toString())
        // Checked means the screen may turn off: keepScreenOn is stored false.
        view<SwitchCompat>(R.id.row_three_switch).isChecked = true
        // Idling lets the switch's change listener write the setting before it is read back.
        host.idle()
        // The default true is what comes back when nothing is stored, so reading false proves the
        // switch wrote the value.
        assertFalse(runBlocking { component.localStorageDataSourceProvider.get().getBoolean("keepScreenOn", true) })
    }

    @Test
    fun contactRowOpensTheContactFormWithTheSettingsSubject() {
        // The row's click leads to a navigation that runs on the main looper, so the test idles
        // before checking.
        view<android.view.View>(R.id.contact_row).performClick()
        host.idle()
        assertEquals(R.id.contactFormFragment, host.navController.currentDestination!!.id)
        // host.fragment is now the contact form, and its subject is the one the settings row
        // passed.
        assertEquals("Feedback from settings", (host.fragment as com.obrezo.app.ui.contact.ContactFormFragment).subject)
    }

    @Test
    fun supportRowOpensTheSupportPageForTheMember() {
        view<android.view.View>(R.id.support_row).performClick()
        // The support page is opened after asynchronous work, so the test waits until some
        // activity has been started; peek leaves that intent in place.
        host.idleUntil { org.robolectric.Shadows.shadowOf(host.activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that peek only looked at.
        val url = org.robolectric.Shadows.shadowOf(host.activity).nextStartedActivity.dataString!!
        // The member id comes from the stored session, which is the id the URL is expected to
        // carry.
        val memberId = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        // The URL is the failure message, so a mismatch shows what was actually opened.
        org.junit.Assert.assertTrue(url, url.contains("user-type=free") && url.contains("in_app=1&member_id=$memberId"))
    }

    @Test
    fun logOutFromSettingsEndsTheSession() {
        view<TextView>(R.id.log_out_button).performClick()
        host.idle()
        // Logging out finishes asynchronously: only once the user context has reached NoSession is
        // the stored session checked for removal.
        host.idleUntil { component.userContextManager().userContextState.value == MemberSsoSource.NoSession }
        assertNull(component.localMemberSessionDataSourceProvider.get().fetchSession())
    }
}
