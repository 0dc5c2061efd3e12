/*
 * Snapshot of player context, current track and playback flags, built by MediaInfoMonitor.
 */
package player

import app.cache2.TrackWithContext

data class MediaInfo(
    val playerContext: PlayerContextInfo?,
    val currentTrack: TrackWithContext?,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val isLive: Boolean
)
