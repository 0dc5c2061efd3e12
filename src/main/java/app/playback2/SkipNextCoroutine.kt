package app.playback2

import android.media.MediaPlayer
import app.di.ChannelDirection
import session.loggedInUserOrNull

/**
 * Not logged in, or a null mode, returns early without skipping.
 */
internal suspend fun MediaSessionCallback.skipNext() {
    val userContext = loadUserContextUseCase.load(null).loggedInUserOrNull()
    if (userContext == null) {
        logger.debug("onSkipToNext while not logged in. Doing nothing.")
        return
    }
    val onExternalMediaControlModeValueUseCase =
        onExternalMediaControlStateUpdateUseCase.store
    val mode =
        (onExternalMediaControlModeValueUseCase as player.ExternalMediaControlStore)
            .state
            .mode
            .value
    if (mode == null) {
        logger.debug("Trying to skip, but ExternalMediaControlMode is null. Do nothing")
        return
    }
    // LEGACY mode moves to the adjacent channel. Every other mode asks external control to skip.
    if (mode == player.ExternalMediaControlMode.LEGACY) {
        val nextChannel =
            getAdjacentChannelUseCase
                .getChannel(
                    ChannelDirection.NEXT,
                    null
                )
        skipToChannel(nextChannel, "Next")
    } else {
        val skippedInExternalControl = trySkipInExternalControlUseCase.trySkip(userContext)
        // A failed skip plays a short sound instead of staying silent.
        if (!skippedInExternalControl) {
            // Audible feedback when the skip could not be performed
            try {
                val mediaPlayer = MediaPlayer.create(context, 2131951616)
                mediaPlayer.setOnCompletionListener(Navigation(this))
                mediaPlayer.start()
            } catch (e: Exception) {
                logger.error("Failed to play beep sound", e)
            }
        }
    }
}
