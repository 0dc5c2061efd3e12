package app.shows

class FollowedShowsObserver(private val owner: FollowedShowsViewModel) {
    internal suspend fun observe() {
        // Every emitted list replaces the shown shows; this suspends until collection ends.
        owner.onFollowedShowsUpdateUseCase.repository.followedShowsState.collect {
            owner.applyShows(it)
        }
    }
}
