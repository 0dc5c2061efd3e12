package shows

import app.api2.ShowApi

import app.data.schedule.Show
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.safeApiCall
import com.obrezo.framework.networking.errors.HttpResponseException

/**
 * Loads one show from the server, by slug or by id.
 */
class ShowRepositoryDataSource(private val api: ShowApi) {

    /**
     * The show with [slug], or null when it could not be loaded (the caller then tries its id).
     */
    suspend fun loadShowBySlug(slug: String): Result<Show>? =
        when (val result = safeApiCall { api.getShowBySlug(slug) }) {
            is Success -> Success(result.value.toShow())
            is Failure -> null
        }

    /** The show with [showId]; Success(null) when the server has no such show (404), so the caller stops retrying. */
    suspend fun loadShowById(showId: Long): Result<Show?> =
        when (val result = safeApiCall { api.getShowById(showId) }) {
            is Success -> Success(result.value.toShow())
            is Failure -> if ((result.throwable as? HttpResponseException)?.statusCode == 404) Success(null) else result
        }
}
