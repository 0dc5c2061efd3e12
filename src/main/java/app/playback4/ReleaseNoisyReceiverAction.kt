/*
 * Stops noisy-audio handling through the player's noisyManager, then pauses playback.
 */
package app.playback4

/**
 * Unregisters before pausing.
 */
internal suspend fun releaseNoisyReceiverAction(player: TrackPlayer) {
    player.noisyManager.unregister()
    player.pause()
}
