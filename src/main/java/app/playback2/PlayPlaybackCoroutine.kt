/*
 * Logs onPlay at warn level, then starts playback through playUseCase.
 */
package app.playback2

internal suspend fun MediaSessionCallback.playPlayback() {
    logger.warn("onPlay")
    playUseCase.startPlayback()
}
