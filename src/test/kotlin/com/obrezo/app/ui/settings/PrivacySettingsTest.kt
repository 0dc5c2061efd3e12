/*
 * Covers the member's data preferences on three screens, each opened through ScreenHost after a
 * member signs in, with the member id read from the local session. On the settings screen the
 * newsletters switch saves; in the privacy notice the continue button saves; in the data
 * preferences dialog the toggle buttons and save button save. Each save is checked by reading
 * getDataPreferences for that member back from the api. The tests wait for the view model's
 * PrivacyState to go from LOADED to SAVED, or poll the server, because loading and saving happen
 * off the main thread.
 */
package com.obrezo.app.ui.settings

import androidx.appcompat.widget.SwitchCompat
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import privacy.PrivacyState

/** Privacy settings: the data preferences from the stand-in server, switched on the screen and saved there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PrivacySettingsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun newslettersSwitchSavesTheDataPreference() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        // The id comes from the session that AuthUseCase stored; the !! fails the test if sign-in
        // left no session.
        val memberId = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        val host = ScreenHost(R.id.settings, R.id.privacySettingsFragment)
        val screen = host.fragment as PrivacySettingsFragment
        // The switch is read only after loading, so its unchecked state is the server's value.
        host.idleUntil { screen.privacySettingsViewModel.privacyState.value == PrivacyState.LOADED }
        val newsletters = screen.requireView().findViewById<SwitchCompat>(R.id.newsletters_switch)
        assertFalse(newsletters.isChecked)
        // Setting isChecked from code fires the switch's change listener just as a tap would, and
        // that starts the save.
        newsletters.isChecked = true
        host.idleUntil { screen.privacySettingsViewModel.privacyState.value == PrivacyState.SAVED }
        // The value is read back from the api rather than from the screen, so the assertion covers
        // what was stored.
        val saved = runBlocking { component.apiProvider.get().getDataPreferences(memberId) } as Success
        assertEquals(true, saved.value.newsletters)
        // The terms line's first link opens the terms of service in the app's web page.
        val terms = screen.requireView().findViewById<android.widget.TextView>(R.id.privacy_terms_text)
        val links = terms.text as android.text.Spanned
        // The first ClickableSpan in the Spanned text is clicked directly, as a tap on that link
        // would do.
        links.getSpans(0, links.length, android.text.style.ClickableSpan::class.java).first().onClick(terms)
        host.idle()
        assertEquals(R.id.webPageFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun privacyNoticeGotItAcceptsAllDataPreferences() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        val memberId = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        // privacyDialog is in the prompts_navigation graph; newUser false is passed to it as its
        // argument.
        val host = ScreenHost(R.id.prompts_navigation, R.id.privacyDialog, android.os.Bundle().apply { putBoolean("newUser", false) })
        // dialog() returns the last DialogFragment in the host's fragments, and its dialog holds
        // the continue button.
        val dialog = (host.dialog() as com.obrezo.app.ui.dataPreferences.PrivacyDialog).dialog!!
        dialog.findViewById<android.view.View>(R.id.continue_button).performClick()
        // The server is polled until both marketingAndPromotions and newsletters are true, so one
        // click accepts both.
        host.idleUntil {
            val saved = runBlocking { component.apiProvider.get().getDataPreferences(memberId) } as Success
            saved.value.marketingAndPromotions == true && saved.value.newsletters == true
        }
    }

    @Test
    fun dataPreferencesDialogSavesTheChoicesAndCloses() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        val memberId = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        val host = ScreenHost(R.id.prompts_navigation, R.id.privacyDialog, android.os.Bundle().apply { putBoolean("newUser", false) })
        // The settings dialog opens on top of the privacy dialog, which stays on the back stack.
        host.navController.navigate(R.id.privacySettingsDialog)
        host.idle()
        val settings = host.dialog() as com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog
        host.idleUntil { settings.viewModel.settingsState.value == PrivacyState.LOADED }
        val dialog = settings.binding.root
        // The message's first link (the account settings) opens its page in the browser.
        val message = dialog.findViewById<android.widget.TextView>(R.id.privacy_dialog_message)
        val links = message.text as android.text.Spanned
        links.getSpans(0, links.length, android.text.style.ClickableSpan::class.java).first().onClick(message)
        // The link starts an ACTION_VIEW intent, which is read from the activity's started
        // intents.
        assertEquals(android.content.Intent.ACTION_VIEW, org.robolectric.Shadows.shadowOf(host.activity).nextStartedActivity.action)
        val save = dialog.findViewById<android.widget.Button>(R.id.button_save)
        // Save stays disabled until choices have been made.
        assertFalse(save.isEnabled)
        dialog.findViewById<android.widget.ToggleButton>(R.id.newsletters_yes_button).isChecked = true
        // The offers' yes then no: the pair is exclusive, the later choice counts.
        dialog.findViewById<android.widget.ToggleButton>(R.id.offers_yes_button).isChecked = true
        val offersNo = dialog.findViewById<android.widget.ToggleButton>(R.id.offers_no_button)
        offersNo.isChecked = true
        // Checking "no" unchecks "yes", so only one of the pair is ever checked.
        assertFalse(dialog.findViewById<android.widget.ToggleButton>(R.id.offers_yes_button).isChecked)
        // With newsletters set to yes and offers set to no, save is enabled.
        assertEquals(true, save.isEnabled)
        save.performClick()
        // Waits for SAVED before moving the clock on, so the 400 ms delay starts from the saved
        // state.
        host.idleUntil { settings.viewModel.settingsState.value == PrivacyState.SAVED }
        // The saved state shows for 400 ms, then the dialog closes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        // The dialog has closed, leaving the privacy dialog beneath it as the current destination.
        assertEquals(R.id.privacyDialog, host.navController.currentDestination?.id)
        val saved = runBlocking { component.apiProvider.get().getDataPreferences(memberId) } as Success
        assertEquals(true, saved.value.newsletters)
        // The later "no" for offers is what is stored, as marketingAndPromotions false.
        assertEquals(false, saved.value.marketingAndPromotions)
    }
}
