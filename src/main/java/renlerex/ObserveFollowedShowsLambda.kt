/*
 * Rebuilds schedule items on every followed-shows state emission, suspending while it collects.
 */
package renlerex

internal suspend fun RenleRexViewModel.observeFollowedShows() {
    onFollowedShowsUpdateUseCase.repository.followedShowsState.collect { buildScheduleItems() }
}
