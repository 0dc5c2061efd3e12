/*
 * Keeps the last vote and playback state on the owner and raises events on change: TrackLike when
 * a newly seen first vote is UP, TuneIn when the player context differs.
 */
package app.sync2

import votes.TrackInfo
import voting.Vote as TrackVote
import kotlinx.coroutines.flow.FlowCollector
import player.ChannelPlayerContextInfo
import player.EmptyPlayerContext
import player.MediaInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

// mode 0 collects track votes, any other mode collects playback state
class StateCollector(
    private val owner: InteractionEventManager,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            handleAllaLin(value as List<TrackInfo>?)
        } else {
            handlePlayback(value as MediaInfo?)
        }
    }

    private suspend fun handleAllaLin(votes: List<TrackInfo>?) {
        // Only the first vote counts; it is stored even when not UP, so the same vote arriving
        // again never fires twice.
        if (!votes.isNullOrEmpty() && votes[0] != owner.currentTrackVote) {
            owner.currentTrackVote = votes[0]

            if (votes[0].vote == TrackVote.UP) {
                owner.notifyEvent(TrackLike.INSTANCE)
            }
        }
    }

    private suspend fun handlePlayback(info: MediaInfo?) {
        val oldState = owner.playbackState
        // Stored before the null check, so a null value clears the state and the next context
        // counts as new.
        owner.playbackState = info

        if (info == null) {
            return
        }
        val newContext = info.playerContext

        fun isSameContext(): Boolean {
            if (oldState == null) {
                return false
            }

            if (newContext == null) {
                return false
            }

            val oldContext = oldState.playerContext

            return when (oldContext) {
                is ChannelPlayerContextInfo -> {
                    (newContext as? ChannelPlayerContextInfo)?.channel?.id == oldContext.channel.id
                }

                is PlaylistPlayerContextInfo -> {
                    (newContext as? PlaylistPlayerContextInfo)?.playlist?.playlistId == oldContext.playlist.playlistId
                }

                is ShowPlayerContextInfo -> {
                    (newContext as? ShowPlayerContextInfo)?.show?.id == oldContext.show.id
                }

                else -> {
                    // Unknown or empty old contexts match only when the new one is
                    // EmptyPlayerContext.INSTANCE; e.g. empty to empty fires nothing.
                    newContext == EmptyPlayerContext.INSTANCE
                }
            }
        }

        if (isSameContext()) {
            // it's the same context - do nothing
        } else if (newContext != null) {
            // Reached when contexts differ, e.g. channel id 5 to channel id 7, or playlist to
            // show.
            owner.notifyEvent(TuneIn(newContext))
        }
    }
}
