package app.playback4

import compat.MultiProvider

internal suspend fun resetVolumeAction(
    wasPlayingAtTheMoment: Boolean,
    playerContextHolder: MultiProvider<TrackPlayer4>,
    player: TrackPlayer4,
) {
    // Resumes only if it was playing before and has since stopped.
    if (wasPlayingAtTheMoment && !playerContextHolder.value.player.isPlaying) {
        TrackPlayer4.acquireFocusAndPlay(player)
    }
    // The local volume is left untouched while casting.
    if (!player.isCasting) {
        player.logger.info("Setting volume to default.")
        player.player.volume = 1f
    }
}
