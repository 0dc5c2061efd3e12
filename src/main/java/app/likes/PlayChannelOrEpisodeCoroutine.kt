/*
 * Starts playback for a liked item. An episode that is currently airing and has a channel id plays
 * that channel; otherwise, including an airing episode with a null channel id, on-demand playback
 * of the episode is toggled.
 */
package app.likes

import app.content.PlayInput

internal suspend fun playChannelOrEpisode(
    viewModel: LikesViewModel,
    input: PlayInput,
) {
    val showEpisode = input.showEpisode
    val isInAir = viewModel.isCurrentlyAiringUseCase.isCurrentlyAiring(
        showEpisode.episode,
        input.track,
    )
    val channelId = showEpisode.channelId
    if (isInAir && channelId != null) {
        viewModel.playChannelAndExpandPlayerOrHaltUseCase.playChannel(channelId)
    } else {
        viewModel.toggleOnDemandEpisodePlaybackAndExpandPlayerUseCase.toggleOnDemandPlayback(showEpisode.show, showEpisode.episode)
    }
}
