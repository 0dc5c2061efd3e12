/*
 * Handles skip-to-next after the login check. In LEGACY mode it moves to the next adjacent
 * channel, while any other mode asks the external-control use case and plays a short sound if that
 * reports no skip.
 */
package app.playback2

import android.media.MediaPlayer
import app.bootstrap.toAuthContext

/**
 * Not logged in returns early without skipping.
 */
internal suspend fun MediaSessionCallback.skipNext() {
    val userContext = loadUserContextUseCase.load {}.toAuthContext()
    if (userContext == null) {
        logger.debug("onSkipToNext while not logged in. Doing nothing.")
        return
    }
    val mode = storedExternalMediaControlMode()
    if (mode == player.ExternalMediaControlMode.LEGACY) {
        val nextChannel =
            getAdjacentChannelUseCase.next()
        skipToChannel(nextChannel, "Next")
    } else {
        val skippedInExternalControl = trySkipInExternalControlUseCase.trySkip()
        if (!skippedInExternalControl) {
            // Audible feedback when the skip could not be performed
            try {
                val mediaPlayer = MediaPlayer.create(context, 2131951616)
                // Releasing on completion frees the player when the sound ends; any exception from
                // creating or starting it is only logged.
                mediaPlayer.setOnCompletionListener { it.release() }
                mediaPlayer.start()
            } catch (e: Exception) {
                logger.error("Failed to play beep sound", e)
            }
        }
    }
}
