/*
 * Logs onPause at warn level, then delegates to pauseOrStopUseCase.stopIfIdle.
 */
package app.playback2

internal suspend fun MediaSessionCallback.pausePlayback() {
    logger.warn("onPause")
    pauseOrStopUseCase.stopIfIdle()
}
