package app.playback4

/**
 * Unregisters before pausing; throws ClassCastException if noisyManager is not a
 * NoisyReceiverRegistrar.
 */
internal suspend fun releaseNoisyReceiverAction(player: TrackPlayer4) {
    (player.noisyManager as NoisyReceiverRegistrar).unregister()
    player.pause()
}
