/*
 * Collects the LegacyModeManager preference updates for SettingsViewModel into Adapters created
 * with the owner and 1. run does not return until the flow completes.
 */
package app.settings.ui

import player.LegacyModeManager

class ExternalMediaControlsSync(private val owner: SettingsViewModel) {

    suspend fun run() {
        var providerOwner = owner
        val provider = providerOwner.onExternalMediaControlPreferencesUpdateUseCase
        val manager = provider.getValue() as LegacyModeManager
        val flow = manager.getUpdates()
        val sync = Adapters(providerOwner, 1)
        flow.collect(sync)
    }
}
