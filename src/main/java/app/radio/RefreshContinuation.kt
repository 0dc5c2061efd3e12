/*
 * Refreshes the follow state and then rebuilds the episode list.
 */
package app.radio

internal class RefreshContinuation(private val viewModel: RadioShowDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.refreshFollowState(null)
        viewModel.buildEpisodeList()
    }
}
