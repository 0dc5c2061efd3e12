/*
 * Logs onTogglePlayback at warn level, then delegates to togglePlaybackUseCase.
 */
package app.playback2

internal suspend fun MediaSessionCallback.togglePlayback() {
    logger.warn("onTogglePlayback")
    togglePlaybackUseCase.togglePlayback()
}
