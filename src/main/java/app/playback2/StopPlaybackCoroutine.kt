/*
 * Follows the same path as pause: logs onStop, then calls pauseOrStopUseCase.stopIfIdle.
 */
package app.playback2

internal suspend fun MediaSessionCallback.stopPlayback() {
    logger.warn("onStop")
    pauseOrStopUseCase.stopIfIdle()
}
