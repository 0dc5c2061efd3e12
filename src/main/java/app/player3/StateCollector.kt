/*
 * Turns flow emissions into expanded player state. The type given at construction decides how each
 * value is cast and which view-model field it sets: follow flags for channels, playlists and
 * shows, a track state from a skip ruleset, the track vote, or the banner.
 */
package app.player3

import app.billing2.PassOffer
import app.channel3.Channel
import app.data.schedule.Show
import app.playlists3.Playlist
import app.skip.PlayerStateNoSkips
import app.skip.PlayerStateUnknown
import app.skip.PlayerStateWithSkips
import app.skip.SkipRuleset
import kotlinx.coroutines.flow.FlowCollector
import player.ChannelPlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

internal class StateCollector(
    private val viewModel: ExpandedPlayerViewModel,
    private val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        // Casts are unchecked, so the type code must match the flow this collector is attached to.
        when (type) {
            0 -> {
                val followed = value as List<Channel>
                val playbackState = viewModel.playbackState2
                // Emissions are ignored unless a channel is playing, so the flag only tracks the
                // current channel.
                if (playbackState is ChannelPlayerContextInfo) {
                    viewModel.setChannelFollowed(
                        containsChannel(followed, playbackState.channel)
                    )
                }
            }
            1 -> {
                val playlists = value as List<Playlist>
                val playbackState = viewModel.playbackState2
                if (playbackState is PlaylistPlayerContextInfo) {
                    viewModel.setChannelFollowed(
                        containsPlaylist(playlists, playbackState.playlist)
                    )
                }
            }
            2 -> {
                val shows = value as List<Show>
                // The current channel state takes precedence over the playing show; with neither,
                // the update is skipped.
                val showToUse = (
                        viewModel.currentChannelState
                            ?: (viewModel.playbackState2 as? ShowPlayerContextInfo)?.show
                        ) ?: return
                viewModel.setShowFollowed(
                    containsShow(shows, showToUse)
                )
            }
            3 -> {
                val ruleset = value as SkipRuleset?
                viewModel.logger8.log("skipRuleset updated: " + ruleset)
                // For example, limit 5 with 2 skips remaining gives PlayerStateWithSkips, while a
                // null skipsRemaining counts as 0 and gives PlayerStateNoSkips.
                val trackState = if (ruleset == null || ruleset.limit == 0) {
                    PlayerStateUnknown
                } else if ((ruleset.skipsRemaining ?: 0) > 0) {
                    PlayerStateWithSkips
                } else {
                    PlayerStateNoSkips
                }
                viewModel.trackState2 = trackState
                // Runs after trackState2 is set so the shared state is rebuilt from the new value.
                viewModel.refreshCommonState()
            }
            4 -> {
                viewModel.logger8.log(
                    "trackvote updated selectedTile: " + viewModel.currentTrack
                )
                // The emitted value is unused; the vote is reloaded from the view model.
                viewModel.trackVoteState.value = viewModel.loadTrackVote()
            }
            else -> {
                val bannerState = value as PassOffer?
                viewModel.logger8.log("banner update: " + bannerState)
                // A null offer clears the banner.
                viewModel.bannerState.value = bannerState
            }
        }
    }

    /**
     * Matches by id, not object equality; the other two helpers do the same.
     */
    private fun containsChannel(list: List<Channel>, channel: Channel): Boolean =
        list.any { it.id == channel.id }

    private fun containsPlaylist(list: List<Playlist>, playlist: Playlist): Boolean =
        list.any { it.playlistId == playlist.playlistId }

    private fun containsShow(list: List<Show>, show: Show): Boolean =
        list.any { it.id == show.id }
}
