/*
 * Runs the view model's current-track and history refresh as one suspending call.
 */
package app.channel

class RefreshCurrentTrackCoroutine(private val viewModel: ChannelDetailViewModel) {
    suspend fun run() {
        viewModel.refreshCurrentTrack()
    }
}
