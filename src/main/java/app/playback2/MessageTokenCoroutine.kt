/*
 * Forwards the token unchanged to playFromSearchUseCase.n; nothing else happens here.
 */
package app.playback2

internal suspend fun MediaSessionCallback.sendMessageToken(token: String) {
    playFromSearchUseCase.n(token)
}
