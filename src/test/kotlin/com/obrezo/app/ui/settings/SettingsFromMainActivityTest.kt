/*
 * Drives settings through the full MainActivity. Each test signs a member in at StubBackend,
 * starts the activity, settles its launch and opens a drawer entry. Rows that leave the app are
 * clicked through startedBy, which polls the shadow activity for the next started intent. Rows
 * that stay in the app are checked against the nav controller's current destination after
 * Launch.settle.
 */
package com.obrezo.app.ui.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.Launch
import launcher.openDrawerEntry
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings from the program's start: the drawer's Settings and My account, the settings rows that leave the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsFromMainActivityTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /** MainActivity for a member logged in at the stand-in server, at the drawer entry [entry]. */
    private fun open(entry: Destination): MainActivity {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        openDrawerEntry(activity, entry)
        return activity
    }

    /** Clicks the row [id] of the current screen and waits for the activity it starts outside the app. */
    private fun startedBy(activity: MainActivity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        val end = System.currentTimeMillis() + 10_000
        // peekNextStartedActivity leaves the intent in place, so the loop can test for it again on
        // each pass; nextStartedActivity then takes it. If nothing starts within 10 seconds, the
        // null that is returned fails the caller's assertions.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) { Launch.settle(1); Thread.sleep(20) }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun thePushNotificationsRowOpensTheSystemsNotificationSettingsOfTheApp() {
        val activity = open(Destination.SETTINGS)
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)
        val intent = startedBy(activity, R.id.push_notifications_row)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        // The package extra names this app, so the system screen opened is the one for this app's
        // notifications.
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // The app's version (the manifest's name and code).
        assertEquals("1.0 (1)", activity.findViewById<TextView>(R.id.version_text).text.toString())
    }

    @Test
    fun theSupportRowOpensTheSupportPageInTheBrowser() {
        val activity = open(Destination.SETTINGS)
        val intent = startedBy(activity, R.id.support_row)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The data string is also the assertion's message, so a failure shows the full link.
        assertTrue(intent.dataString, intent.dataString!!.contains("customer-support?platform=Android"))
    }

    @Test
    fun theQualityPrivacyAndExternalMediaRowsOpenTheirScreens() {
        val activity = open(Destination.SETTINGS)
        // For each pair, the row is tapped, the destination is checked, and back is pressed. The
        // next row is therefore always tapped on the settings screen.
        for ((row, screen) in listOf(R.id.cell_quality_row to R.id.qualitySettingsSelectorFragment,
            R.id.privacy_settings_row to R.id.privacySettingsFragment, R.id.external_media_row to R.id.externalMediaPreferencesFragment)) {
            activity.findViewById<View>(row).performClick()
            Launch.settle(5)
            assertEquals(screen, activity.navController.currentDestination?.id)
            activity.onBackPressedDispatcher.onBackPressed()
            Launch.settle(5)
        }
    }

    @Test
    fun myAccountShowsTheMemberAndLeadsToPremium() {
        val activity = open(Destination.MY_ACCOUNT)
        assertEquals(R.id.myAccountFragment, activity.navController.currentDestination?.id)
        assertEquals("Lee Stenner", activity.findViewById<TextView>(R.id.profile_name).text.toString())
        // The version row here shows only the version name, "1.0", while the settings screen also
        // shows the code.
        assertEquals("Version 1.0", activity.findViewById<TextView>(R.id.fifth_view).text.toString())
        // The shop row leads to premium.
        activity.findViewById<View>(R.id.third_view).performClick()
        Launch.settle(5)
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination?.id)
    }
}
