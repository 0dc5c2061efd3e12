/*
 * Returns the TrackWrapper stored as the current media item's tag, or null.
 */
package app.playback4

import com.google.android.exoplayer2.ExoPlayer as N0_2
import player.TrackWrapper

class CurrentItemTagReader(private val exoPlayer: N0_2) {
    fun getCurrentTrack(): TrackWrapper? = exoPlayer.currentMediaItem?.localConfiguration?.tag as TrackWrapper?
}
