/*
 * Dispatches each emitted value on kind, reading first and second as the collaborators that kind
 * needs. For kind 10, each media-info emission decides whether listening tracking starts, restarts
 * or stops, and it records the decision in the tracker for the next emission. For kind 11, every
 * emission sends the same Follow event, whatever the value. For kind 15, the list is wrapped as a
 * result and forwarded to the downstream collector held in first.
 */
package app.channel

import app.cache2.ContentType
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.domain.playlistBrowsing.NoPlaylistsDataException
import app.sync2.ChannelContent
import app.sync2.Follow
import app.sync2.InteractionEventManager
import app.sync2.PlaylistContent
import app.sync2.ShowContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listening.ListeningTracker
import player.ChannelPlayerContextInfo
import player.MediaInfo as MediaInfo2
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

/**
 * The interaction-event kinds of [SwitchingFlowCollector] (10: media info to listening time, 11: a
 * followed item to a Follow event), which the sync collectors use, and 15 (a playlists list to a
 * Success, an empty one to a NoPlaylistsDataException failure), which the playlist tags use; that
 * class stays out of the build for its Compose kinds.
 */
class InteractionCollector(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { when (kind) {
        10 -> {
            val mediaInfo = value as MediaInfo2
            val scope = second as CoroutineScope
            val tracker = first as ListeningTracker
            val content = when (val ctx = mediaInfo.playerContext) {
                is ChannelPlayerContextInfo -> ChannelContent(ctx.channel)
                is ShowPlayerContextInfo -> ShowContent(ctx.show)
                is PlaylistPlayerContextInfo -> PlaylistContent(ctx.playlist)
                else -> null
            }
            // Listening counts only while playing and not buffering, and only with a channel, show
            // or playlist context; any other context gives null content and stops tracking.
            val canScrobble = mediaInfo.isPlaying && !mediaInfo.isBuffering && content != null
            val wasActive = tracker.active
            val manager = tracker.manager
            val started = !wasActive && canScrobble
            val stopped = wasActive && !canScrobble
            // Compared before content is overwritten below, so this sees the previous content.
            val sameContent = tracker.content == content
            tracker.active = canScrobble
            tracker.content = content
            // The older job is cancelled before a new one is launched, so this collector keeps at
            // most one trackListening job per tracker; for example, switching from channel A to
            // channel B while playing cancels A's job and starts one for B.
            if (started) {
                tracker.job?.cancel(null)
                tracker.job = scope.launch { manager.trackListening(tracker) }
            } else if (canScrobble && !sameContent) {
                tracker.job?.cancel(null)
                tracker.job = scope.launch { manager.trackListening(tracker) }
            } else if (stopped) {
                // Stopping cancels without launching; the tracker is already marked inactive
                // above.
                tracker.job?.cancel(null)
            }
        }
        11 -> {
            val eventManager = first as InteractionEventManager
            val target = second as ContentType
            // The emitted value is ignored; only the content type fixed in second is sent.
            eventManager.notifyEvent(Follow(target))
        }
        15 -> {
            @Suppress("UNCHECKED_CAST") val target = first as FlowCollector<Any?>
            val raw = value as List<*>
            // An empty list becomes a failure, so collectors treat having no playlists as an error
            // instead of an empty success.
            val result = if (raw.isEmpty()) Failure(NoPlaylistsDataException()) else Success(raw)
            target.emit(result)
        }
        else -> error("kind $kind")
    } }
}
