package shows

import app.data.schedule.UpcomingEvent
import app.model.state.Result
import app.model.state.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The upcoming events kept in memory, and the ids of the events the member skipped.
 */
class LocalUpcomingShowsDataSource {
    private val cachedEvents = MutableStateFlow<List<UpcomingEvent>>(emptyList())

    /** The cached events; each new cache is emitted. */
    val events: StateFlow<List<UpcomingEvent>> = cachedEvents

    @Volatile
    var skippedEventIds: Set<Long> = emptySet()

    fun getCachedShows(): Result<List<UpcomingEvent>> = Success(cachedEvents.value)

    fun setCachedShows(events: List<UpcomingEvent>) {
        cachedEvents.value = events
    }
}
