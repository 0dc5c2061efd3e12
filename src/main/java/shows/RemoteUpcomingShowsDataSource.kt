package shows

import app.api2.ShowApi
import app.browse.toShowDomain
import app.data.schedule.UpcomingEvent
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.safeApiCall
import org.joda.time.DateTime

/**
 * The upcoming events of every show, from the server (`GET events`).
 */
class RemoteUpcomingShowsDataSource(private val api: ShowApi) {

    /**
     * Events without a show are dropped; a time that does not parse becomes null.
     */
    suspend fun fetchUpcomingShows(): Result<List<UpcomingEvent>> =
        when (val result = safeApiCall { api.getUpcomingEvents() }) {
            is Success -> Success(
                result.value.mapNotNull { dto ->
                    val show = dto.show ?: return@mapNotNull null
                    UpcomingEvent(
                        dto.startAt?.let { runCatching { DateTime.parse(it) }.getOrNull() },
                        dto.endAt?.let { runCatching { DateTime.parse(it) }.getOrNull() },
                        dto.duration,
                        dto.id,
                        dto.slug,
                        show.toShowDomain(),
                    )
                },
            )
            is Failure -> result
        }
}
