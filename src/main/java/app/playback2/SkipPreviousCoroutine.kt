package app.playback2

import app.settings.ui.ExternalMediaPreferencesActions
import player.ExternalMediaControlMode

/**
 * Only LEGACY mode acts. Any other mode leaves playback unchanged.
 */
internal suspend fun MediaSessionCallback.skipPrevious() {
    val mode = storedExternalMediaControlMode()
    if (mode == player.ExternalMediaControlMode.LEGACY) {
        val previousChannel =
            getAdjacentChannelUseCase.previous()
        skipToChannel(previousChannel, "Previous")
    }
}

/** The mode the music hardware settings stored (app/settings/ui/ExternalMediaPreferencesActions.kt); STANDARD until one is chosen. */
internal suspend fun MediaSessionCallback.storedExternalMediaControlMode(): ExternalMediaControlMode =
    if (externalMediaControlRepository.store.getBoolean(ExternalMediaPreferencesActions.KEY, false)) {
        ExternalMediaControlMode.LEGACY
    } else {
        ExternalMediaControlMode.STANDARD
    }
