/*
 * Collects external media control preference updates from the owner's use case, cast to
 * LegacyModeManager, into a DispatchingCollector created with the owner and 8. run suspends while
 * the flow is being collected.
 */
package app.settings.ui

import app.likes.DispatchingCollector
import player.LegacyModeManager

class ExternalMediaControlsPrefsSync(private val owner: ExternalMediaPreferencesViewModel) {

    suspend fun run() {
        var providerOwner = owner
        val mediaControlHandler = providerOwner.onExternalMediaControlPreferencesUpdateUseCase.getValue() as LegacyModeManager
        val flow = mediaControlHandler.getUpdates()
        val sink = DispatchingCollector(providerOwner, 8)
        flow.collect(sink)
    }
}
