package app.debug

import app.cache2.TrackWithContext
import app.model.state.Success
import app.playback4.TrackPlayer
import app.skip.SkipEvent
import app.skip.TrackSkippingManager
import player.ChannelPlayerContextInfo
import player.PlayerContextHolder
import player.PlayerContextInfo
import player.PlayerStateFlows
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

/** A headset's or another external control's skip: the playing track, when the server's skip limit allows it. */
class TrySkipInExternalControlUseCase(
    private val trackSkippingManager: TrackSkippingManager,
    private val playerStateFlows: PlayerStateFlows,
    private val playerContextHolder: PlayerContextHolder,
    private val trackPlayer: TrackPlayer,
) {
    /** Whether the track was skipped: false when nothing plays, the server cannot be asked, or the skips are used up. */
    suspend fun trySkip(): Boolean {
        val track = playerStateFlows.getTrackWithContext() ?: return false
        val result = trackSkippingManager.trySkip(skipEventOf(track, playerContextHolder.getPlayerContext()))
        if (result !is Success || !result.value.skipSuccessful) return false
        // A queue played to its end has nothing to skip; the queue monitor loads more.
        if (trackPlayer.queueMediaSourceManager.mediaItems.size > 0) trackPlayer.skipToNextTrack()
        return true
    }

    companion object {
        /** The skip of [track] now, in what it plays from (a playlist, a channel, or a show's first channel). */
        fun skipEventOf(track: TrackWithContext, context: PlayerContextInfo?) = SkipEvent(
            System.currentTimeMillis() / 1000, track.trackId,
            (context as? PlaylistPlayerContextInfo)?.playlist?.id, track.eventId,
            (context as? ChannelPlayerContextInfo)?.channel?.id ?: (context as? ShowPlayerContextInfo)?.show?.firstChannel?.id,
        )
    }
}
