package app.playback

import player.PlayerContextHolder

/** Gives what the player plays: contextHolder.current() is the current player context, or null. */
class GetPlayerContextUseCase(val contextHolder: PlayerContextHolder)
