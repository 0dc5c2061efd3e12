package app.playback

import player.PlayerStateFlows

/** Tells a listener of each track the player moves to (the player state's track). */
class OnPlayerTrackUpdateUseCase(val trackSource: PlayerStateFlows) {
    fun addListener(listener: (Any?) -> Unit) = trackSource.track.addListener(TrackListenerMatcher(listener, 1))
}
