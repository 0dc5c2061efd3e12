package schedule.events

private suspend fun RenleRexViewModel.observeFollowedShows() {
    // Suspends while collecting; every followed-shows emission triggers a full rebuild.
    onFollowedShowsUpdateUseCase.followedShowsRepository.followedShows.collect { buildScheduleItems() }
}
