package app.channels

import app.cache2.ChannelCurrentTrack

/** The channels' current tracks changed: the grid's rows take them and are rebuilt. */
internal class ChannelsToTracksJob(private val viewModel: ChannelsViewModel, private val channelsToTracks: Map<*, *>) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        viewModel.updateTrackInfo(channelsToTracks as Map<Long, ChannelCurrentTrack>, viewModel.channelList)
        viewModel.buildItems()
    }
}

/** Showing now-playing info was turned on or off: the grid's rows are rebuilt with or without it. */
internal class FollowStateJob(private val viewModel: ChannelsViewModel, private val displayNowPlayingInfo: Boolean) {
    suspend operator fun invoke() {
        viewModel.updateTrackData = displayNowPlayingInfo
        viewModel.buildItems()
    }
}
