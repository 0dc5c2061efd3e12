package renlerex

import app.data.filters.ChannelFiltersRepository
import app.data.schedule.UpcomingEvent
import app.mapping.normalizeDate
import app.member.FollowedShowsSync
import app.model.state.Result
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import upcomingevents.UpcomingEventsRepositoryImpl

/** The upcoming events that overlap the day of a time, from that time on. */
class GetUpcomingEventsForDateUseCase(private val repository: UpcomingEventsRepositoryImpl) {
    suspend fun getEventsOnDate(start: DateTime): Result<List<UpcomingEvent>> =
        repository.getUpcomingEvents().map { events ->
            val dayEnd = start.plusDays(1).withTimeAtStartOfDay()
            events.filter { it.startAt != null && it.endAt != null && !it.endAt.isBefore(start) && it.startAt.isBefore(dayEnd) }
        }
}

/** The day's events of the shows the member follows. */
class GetUpcomingEventsForFollowedShowsUseCase(private val forDate: GetUpcomingEventsForDateUseCase, private val followedShows: FollowedShowsSync) {
    suspend fun filterSuspending(start: DateTime): Result<List<UpcomingEvent>> =
        forDate.getEventsOnDate(start).map { events -> events.filter { followedShows.isFollowing(it.show) == true } }
}

/** The day's events of the shows on a channel of the style (channel filter) with the key. */
class GetUpcomingEventsForChannelFilterUseCase(private val forDate: GetUpcomingEventsForDateUseCase, private val filters: ChannelFiltersRepository) {
    suspend operator fun invoke(start: DateTime, channelFilterKey: String): Result<List<UpcomingEvent>> {
        val filter = filters.loadLocalFilter(channelFilterKey).value
            ?: filters.syncFilters().let { filters.loadLocalFilter(channelFilterKey).value }
        val channelIds = filter?.channels.orEmpty().map { it.id }.toSet()
        return forDate.getEventsOnDate(start).map { events -> events.filter { event -> event.show.channels.orEmpty().any { it.id in channelIds } } }
    }
}

/** The days, from today on, with an upcoming event. */
class GetUpcomingEventDatesUseCase(private val repository: UpcomingEventsRepositoryImpl) {
    suspend fun execute(): Result<List<LocalDateTime>> = repository.getUpcomingEvents().map { events ->
        val now = DateTime.now()
        events.filter { it.startAt != null && it.endAt?.isBefore(now) != true }
            .map { it.startAt!!.toLocalDateTime().normalizeDate() }.distinct().sorted()
    }
}
