/*
 * Callback that either launches a refresh of the playable votes or sets up the likes screen for a
 * signed-in context. In the setup path it keeps the upvotes collection in upvotesJob and registers
 * the player status listener. It also holds contentState at FindChannelLinkContinuation while the
 * initial votes request runs, then sets FindChannelByKeyContinuation.
 */
package app.likes

import androidx.lifecycle.viewModelScope
import app.bootstrap.AuthContext
import app.content.TrackVoteManager
import app.model.state.Failure
import app.resources.ColorResources
import kotlinx.coroutines.launch

/**
 * Kind 0 refreshes the playable votes; any other kind starts observing votes and
 * player status and requests the first page of likes for the given [AuthContext].
 */
internal class ViewModelLambda(
    private val viewModel: LikesViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                viewModel.viewModelScope.launch {
                    viewModel.refreshPlayableVotes()
                }
            }

            else -> {
                // Any kind other than 0 expects an AuthContext value; any other value makes the
                // cast throw ClassCastException.
                val authContext = value as AuthContext
                // Every emission of upvotesFlow triggers a refresh; the emitted value itself is
                // not used.
                viewModel.upvotesJob = viewModel.viewModelScope.launch {
                    (viewModel.onTrackUpVotesUpdateUseCase.repository as TrackVoteManager).upvotesFlow.collect { allaLin ->
                        viewModel.refreshPlayableVotes()
                    }
                }


                viewModel.onPlayerStatusUpdateUseCase.addListener(viewModel.playerStatusListener)

                viewModel.viewModelScope.launch {
                    viewModel.contentState.value = FindChannelLinkContinuation
                    // The initial request uses the user id resolved from the session of the given
                    // context.
                    when ((viewModel.requestTrackUpVotesInitialUseCase.repository as TrackVoteManager).requestInitialVotes(ColorResources.resolveSession(authContext).userId)) {
                        is Failure -> {
                            viewModel.logger.debug("failed requesting page of likes")
                            // A failed initial request switches likesState to Navigation, while
                            // any other result leaves likesState unchanged here.
                            viewModel.likesState.value = Navigation
                        }

                        else -> {}
                    }
                    viewModel.contentState.value = FindChannelByKeyContinuation
                }
            }
        }
    }
}
