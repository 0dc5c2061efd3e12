package app.usecase

import app.di.PlaybackStarter
import app.playercontrol.UpdateCurrentPlaybackContext
import player.PlayerStateFlows

/** Play/pause toggle (the headset's and the notification's play-pause key): pauses while the player tries to play, else plays. */
class PlaybackUseCase(
    private val playerStateFlows: PlayerStateFlows,
    private val playUseCase: PlaybackStarter,
    private val pauseUseCase: UpdateCurrentPlaybackContext,
) {
    suspend operator fun invoke() {
        if (playerStateFlows.getTrackStatus()?.isTryingToPlay == true) pauseUseCase(isFetchingAdjacentChannelOnStop = false)
        else playUseCase.startPlayback()
    }
}
