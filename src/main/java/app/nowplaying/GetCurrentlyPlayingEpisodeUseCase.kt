package app.nowplaying

import player.PlayerContextHolder
import player.PlayerStateFlows

/** The player's status and context, read to tell which episode plays. */
class GetCurrentlyPlayingEpisodeUseCase(val playerStateFlows: PlayerStateFlows, val playerContext: PlayerContextHolder)
