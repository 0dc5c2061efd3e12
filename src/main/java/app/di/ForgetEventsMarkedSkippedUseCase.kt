package app.di

import upcomingevents.UpcomingEventsRepositoryImpl

/** Forgets which scheduled events were skipped (the upcoming shows' local source keeps their ids). */
class ForgetEventsMarkedSkippedUseCase(val skipMarksRepository: UpcomingEventsRepositoryImpl) {
    operator fun invoke() {
        skipMarksRepository.localUpcomingShowsDataSource.skippedEventIds = emptySet()
    }
}
