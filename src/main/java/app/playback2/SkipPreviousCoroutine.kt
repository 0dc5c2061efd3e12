package app.playback2

import app.di.ChannelDirection

/**
 * Only LEGACY mode acts. Any other mode, including null, leaves playback unchanged.
 */
internal suspend fun MediaSessionCallback.skipPrevious() {
    val onExternalMediaControlModeValueUseCase =
        onExternalMediaControlStateUpdateUseCase.store
    val mode =
        (onExternalMediaControlModeValueUseCase as player.ExternalMediaControlStore)
            .state
            .mode
            .value
    if (mode == player.ExternalMediaControlMode.LEGACY) {
        val previousChannel =
            getAdjacentChannelUseCase
                .getChannel(
                    ChannelDirection.PREVIOUS,
                    null
                )
        skipToChannel(previousChannel, "Previous")
    }
}
