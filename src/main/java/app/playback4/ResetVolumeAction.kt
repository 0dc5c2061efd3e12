/*
 * Restarts playback through acquireFocusAndPlay if it was playing and has since stopped, then sets
 * the volume to 1f unless casting.
 */
package app.playback4

internal suspend fun resetVolumeAction(
    wasPlayingAtTheMoment: Boolean,
    player: TrackPlayer,
) {
    if (wasPlayingAtTheMoment && !player.player.isPlaying) {
        TrackPlayer.acquireFocusAndPlay(player)
    }
    if (!player.isCasting) {
        player.logger.info("Setting volume to default.")
        player.player.volume = 1f
    }
}
