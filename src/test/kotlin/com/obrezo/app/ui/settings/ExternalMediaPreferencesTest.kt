/*
 * Signs a member in through AuthUseCase and opens the external media preferences screen through
 * ScreenHost. It then checks that the view model first reports STANDARD, and that choosing LEGACY
 * stores true under the useLegacyExternalMediaControl key in local storage. Both steps use
 * idleUntil, since the mode is read and written away from the main thread.
 */
package com.obrezo.app.ui.settings

import androidx.lifecycle.ViewModelProvider
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.settings.ui.ExternalMediaPreferencesViewModel
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import player.ExternalMediaControlMode

/** External media controls: the stored mode is shown, and a chosen mode is stored for the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ExternalMediaPreferencesTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun choosingLegacyControlsStoresThePreference() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        val host = ScreenHost(R.id.settings, R.id.externalMediaPreferencesFragment)
        val viewModel = ViewModelProvider(host.fragment)[ExternalMediaPreferencesViewModel::class.java]
        // Waits until the loaded mode, STANDARD here, is shown before choosing another one.
        host.idleUntil { viewModel.modeState.value == ExternalMediaControlMode.STANDARD }
        viewModel.setMode(ExternalMediaControlMode.LEGACY)
        val store = component.localStorageDataSourceProvider.get()
        // The read falls back to false, so the loop ends only once true has been written.
        host.idleUntil { runBlocking { store.getBoolean("useLegacyExternalMediaControl", false) } }
        // The screen is still attached to its window after the choice.
        assertTrue(host.fragment.requireView().isAttachedToWindow)
    }
}
