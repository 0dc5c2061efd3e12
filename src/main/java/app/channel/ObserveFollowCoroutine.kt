package app.channel

/**
 * Runs on every track update and refreshes the current track before checking appFeatures.
 */
class ObserveFollowCoroutine(private val viewModel: ChannelDetailViewModel) {
    suspend fun run() {
        viewModel.refreshCurrentTrack()
        // Reading the property fails when appFeatures was never set
        viewModel.appFeatures
    }
}
