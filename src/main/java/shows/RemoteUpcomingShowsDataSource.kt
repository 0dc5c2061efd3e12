package shows

import app.api2.ShowApi
import app.data.schedule.UpcomingEvent
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.safeApiCall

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
                    dto.show?.let { dto.toUpcomingEvent(it.toShow()) }
                },
            )
            is Failure -> result
        }
}
