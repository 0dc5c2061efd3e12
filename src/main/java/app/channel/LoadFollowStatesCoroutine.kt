/*
 * Runs the view model's similar-channels load and suspends until it ends.
 */
package app.channel

class LoadFollowStatesCoroutine(private val viewModel: ChannelDetailViewModel) {
    suspend fun run() {
        viewModel.loadFollowStates()
    }
}
