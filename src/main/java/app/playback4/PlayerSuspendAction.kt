/*
 * Suspends playback by pausing the given TrackPlayer and does nothing else.
 */
package app.playback4

internal suspend fun playerSuspendAction(player: TrackPlayer) {
    player.pause()
}
