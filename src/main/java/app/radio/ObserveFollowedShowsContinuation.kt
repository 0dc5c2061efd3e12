/*
 * Relays each followed-shows state from the view model's sync source back to the view model as it
 * is emitted.
 */
package app.radio

import app.member.FollowedShowsSync

internal class ObserveFollowedShowsContinuation(private val viewModel: RadioShowDetailsViewModel) {

    /**
     * The return type is Nothing, so this call ends only through cancellation or an exception.
     */
    suspend operator fun invoke(): Nothing = run {
        (viewModel.onFollowedShowsUpdateUseCase.value as FollowedShowsSync)
            .followedShowsState
            .collect { followedShows -> viewModel.onFollowedShowsUpdated(followedShows) }
    }
}
