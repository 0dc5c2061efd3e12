package app.playercontrol

import app.playback.PlaybackServices
import app.playback.pausePlaybackCastAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pauses or stops playback from an external control (headset, notification, widget): the track
 * player and any cast session pause, and the playing context stays in place to be resumed.
 */
class UpdateCurrentPlaybackContext(private val playbackServices: PlaybackServices) {
    suspend operator fun invoke(isFetchingAdjacentChannelOnStop: Boolean) = withContext(Dispatchers.Main) {
        pausePlaybackCastAction(playbackServices)
    }
}
