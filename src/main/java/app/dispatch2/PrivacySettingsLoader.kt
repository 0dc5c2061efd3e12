/*
 * Suspends while collecting the view model's events flow, handing each event to a
 * DispatchingCollector built from the fragment and mode 11.
 */
package app.dispatch2

import app.likes.DispatchingCollector
import com.obrezo.app.ui.settings.PrivacySettingsFragment

class PrivacySettingsLoader(private val fragment: PrivacySettingsFragment) {
    suspend fun load() {
        fragment.privacySettingsViewModel.events.collect(DispatchingCollector(fragment, 11))
    }
}
