/*
 * Turns the player's current track info into a channel track, or null when there is none, and
 * passes it to the manager's updateCurrentTracks, either in a ten-second polling loop or once per
 * call.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import app.cache2.TrackWithContext

/**
 * Reloads the current tracks every ten seconds for as long as the scope is active.
 */
internal suspend fun CoroutineScope.pollCurrentTracks(manager: TrackInfoManager) {
    while (isActive) {
        val trackInfo = manager.trackPlayerInfoStream.trackWithContext
        val currentTrack = if (trackInfo != null) manager.toChannelCurrentTrack(trackInfo) else null
        manager.updateCurrentTracks(currentTrack)
        delay(10000L)
    }
}

/**
 * Runs the loop body once, with trackInfo supplied by the caller instead of read from the stream.
 */
internal suspend fun refreshCurrentTracks(manager: TrackInfoManager, trackInfo: TrackWithContext?) {
    val currentTrack = if (trackInfo != null) manager.toChannelCurrentTrack(trackInfo) else null
    manager.updateCurrentTracks(currentTrack)
}
