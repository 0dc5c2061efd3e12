/*
 * Passes the current show and the given episode to the use case that toggles on-demand playback.
 */
package app.radio

import app.data.schedule.Episode

internal class TogglePlaybackContinuation(private val viewModel: RadioShowDetailsViewModel, private val episode: Episode) {
    suspend operator fun invoke() {

        viewModel.toggleOnDemandEpisodePlaybackAndExpandPlayerUseCase.toggleOnDemandPlayback(viewModel.show,episode)
    }
}
