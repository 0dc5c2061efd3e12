package app.schedule

import app.api2.ShowApi
import app.model.state.Result
import org.joda.time.DateTime

/** A scheduled show event on a channel: its id, its show and when it starts. */
data class ChannelEvent(val eventId: Long?, val showId: Long?, val startTime: DateTime?)

/**
 * The events of a channel's shows that run back to back from the one on air now (GET events):
 * empty when no show of the channel is on air.
 */
class GetCurrentConsecutiveEventsForChannelUseCase(private val showApi: ShowApi) {
    suspend operator fun invoke(channelId: Long): Result<List<ChannelEvent>> = showApi.getUpcomingEvents().map { events ->
        val now = DateTime.now()
        val onChannel = events.filter { event -> event.show?.channels?.any { it.id == channelId } == true && event.startAt != null && event.endAt != null }
            .sortedBy { it.startAt?.let(DateTime::parse) }
        val result = ArrayList<ChannelEvent>()
        var end: DateTime? = null
        for (event in onChannel) {
            val start = DateTime.parse(event.startAt)
            val next = end
            // The first is the one on air; each further one starts as the one before it ends.
            if (if (next == null) !start.isAfter(now) && DateTime.parse(event.endAt).isAfter(now) else start.isEqual(next)) {
                result.add(ChannelEvent(event.id, event.show?.id, start))
                end = DateTime.parse(event.endAt)
            } else if (next != null) break
        }
        result
    }
}
