package app.history

import app.api2.DrataDexApi
import app.cache2.TrackWithContext
import kotlinx.coroutines.launch
import player.ChannelPlayerContextInfo
import player.CoroutineScopeWrapper
import player.PlayerContextHolder
import player.PlaylistPlayerContextInfo

/**
 * Posts the track now playing to the listen history of the channel or playlist being played
 * (other contexts keep no history). Runs on the playback scope; the player does not wait for it.
 */
class PlaybackController(
    private val api: DrataDexApi,
    private val playerContextHolder: PlayerContextHolder,
    private val playbackCoroutineScope: CoroutineScopeWrapper,
) {
    operator fun invoke(track: TrackWithContext) {
        val context = playerContextHolder.current()
        playbackCoroutineScope.launch {
            when (context) {
                is ChannelPlayerContextInfo -> api.postChannelListen(context.channel.id, track.trackId)
                is PlaylistPlayerContextInfo -> api.postPlaylistListen(context.playlist.playlistId, track.trackId)
                else -> Unit
            }
        }
    }
}
