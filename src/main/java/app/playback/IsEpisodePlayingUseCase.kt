package app.playback

import player.PlayerContextHolder
import player.PlayerStateFlows

/** What the player plays ([currentContextUseCase]) and its status ([playerStateFlows]), for an episode's play state. */
class IsEpisodePlayingUseCase(val currentContextUseCase: PlayerContextHolder, val playerStateFlows: PlayerStateFlows)
