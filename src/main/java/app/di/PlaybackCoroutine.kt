/*
 * Binds a use case, a player context and a flag so that invoking the object runs playWithContext
 * with exactly those values.
 */
package app.di

import player.PlayerContextInfo

class PlaybackCoroutine(
    private val useCase: PlayWithContextUseCase,
    private val playerContext: PlayerContextInfo,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = useCase.playWithContext(playerContext, enabled)
}
