/*
 * Opens settings through ScreenHost for a signed-in member and taps the wifi quality row, which
 * navigates to the quality selector. It picks the last option the selector's view model loaded,
 * then checks three things. Navigation returns to settings, the server's preferred qualities hold
 * the chosen id for the wifi connection class, and the settings row shows the choice's display
 * name.
 */
package com.obrezo.app.ui.settings

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.model.state.Success
import app.settings.ui.QualitySettingsSelectorViewModel
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Choosing the wifi quality from settings: the qualities come from the stand-in server and the choice is saved there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class QualitySelectorTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun wifiQualityChosenFromSettingsIsSaved() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        val memberId = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        val host = ScreenHost(R.id.settings, R.id.settingsFragment)
        host.fragment.requireView().findViewById<View>(R.id.wifi_quality_row).performClick()
        host.idle()
        assertEquals(R.id.qualitySettingsSelectorFragment, host.navController.currentDestination!!.id)
        // ScreenHost.fragment reads the primary navigation fragment on each call, so after the
        // navigation it is the selector screen whose view model is taken here.
        val viewModel = ViewModelProvider(host.fragment)[QualitySettingsSelectorViewModel::class.java]
        host.idleUntil { !viewModel.qualityOptions.value.isNullOrEmpty() }
        // The last option is picked; later checks compare against this item's own id and display
        // name.
        val choice = viewModel.qualityOptions.value!!.last()
        viewModel.onQualitySelected(choice)
        // The choice leads back to settings, and the server is only read once that has happened.
        host.idleUntil { host.navController.currentDestination!!.id == R.id.settingsFragment }
        val saved = runBlocking { component.apiProvider.get().getPreferredQualities(memberId) } as Success
        // single fails if the server holds no wifi entry or more than one.
        assertEquals(choice.id, saved.value.single { it.connectionClass == "wifi" }.qualityId)
        // Back on settings, the wifi row shows the saved quality.
        host.idleUntil { host.fragment.view?.findViewById<android.widget.TextView>(R.id.wifi_quality_text_view)?.text?.toString() == choice.displayName }
    }
}
