/*
 * Collects playback info for the current track, then refreshes the track if the channel is not
 * playing once collection returns.
 */
package app.channel

class WatchPlayTimeCollector(private val viewModel: ChannelViewModel) {
    suspend operator fun invoke() {
        // A missing track or a missing playback flow ends the call before anything is collected.
        val track = viewModel.channelTrackLiveData.value?.track ?: return
        val result = viewModel.watchCurrentTimeIntoPlayingTrackUseCase.fetchPlaybackInfo(track.trackId, viewModel.channel.id) ?: return
        result.collect(ContentInfo2(viewModel, 1))
        val isPlaying = viewModel.isChannelPlaying()
        if (!isPlaying) viewModel.refreshCurrentTrack()
    }
}
