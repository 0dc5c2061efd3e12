package app.shows

import app.api2.ShowApi
import app.data.schedule.Show
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.safeApiCall
import shows.toShow

/** The shows of one style (channel filter), a page at a time. */
class GetShowsByStyleUseCase(val repository: Repository) {
    class Repository(val remoteDataSource: RemoteStyleShowsDataSource)
}

class RemoteStyleShowsDataSource(private val api: ShowApi) {
    /** Page [page] (from 1) of the shows of the style named [channelFilterName], 24 a page. */
    suspend fun showsByStyleRequest(page: Int, channelFilterName: String): Result<List<Show>> =
        when (val result = safeApiCall { api.getShowsByChannelFilter(page, 24, channelFilterName) }) {
            is Success -> Success(result.value.results.map { it.toShow() })
            is Failure -> result
        }

    /** Page [page] (from 1) of all the shows, 24 a page. */
    suspend fun showsRequest(page: Int): Result<List<Show>> =
        when (val result = safeApiCall { api.getShows(page, 24) }) {
            is Success -> Success(result.value.results.map { it.toShow() })
            is Failure -> result
        }
}
