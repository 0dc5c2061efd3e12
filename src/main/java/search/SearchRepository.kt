/*
 * Wraps SearchApi calls. The overview search passes straight through. Each per-kind search goes
 * through page, which builds a ResultPage from the pagination headers and the response body, and
 * turns any exception except cancellation into a Failure.
 */
package search

import app.api2.SearchApi
import app.model.state.Failure
import app.model.state.Result
import app.model.state.ResultPage
import app.model.state.Success
import app.network.RawApiResponse
import com.obrezo.framework.networking.dataTransferObjects.SearchOverviewDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * Searches the catalogue: the overview of every kind, and one kind a page at a time. A page's
 * [ResultPage.results] is the list of items; its paging comes from the `Paginate-*` headers.
 */
class SearchRepository(private val api: SearchApi) {

    suspend fun search(query: String): Result<SearchOverviewDto> = api.search(query)

    suspend fun searchChannels(query: String, page: Long, perPage: Long): Result<ResultPage> =
        page { api.searchChannels(query, page, perPage) }

    /**
     * The playlist body wraps its list in results, so it is rewrapped with that list as the body.
     * page then sees the same shape as for channels and shows.
     */
    suspend fun searchPlaylists(query: String, page: Long, perPage: Long): Result<ResultPage> =
        page { api.searchPlaylists(query, page, perPage).let { RawApiResponse(it.response, it.body?.results) } }

    suspend fun searchShows(query: String, page: Long, perPage: Long): Result<ResultPage> =
        page { api.searchShows(query, page, perPage) }

    private suspend fun page(call: suspend () -> RawApiResponse<*>): Result<ResultPage> =
        try {
            val answer = call()
            val headers = answer.response.headers
            // A missing or non-numeric header gives null; for example, "Paginate-Pages: abc"
            // becomes null. A null body becomes an empty list.
            Success(
                ResultPage(
                    headers["Paginate-Page"]?.toLongOrNull(),
                    headers["Paginate-Pages"]?.toLongOrNull(),
                    headers["Paginate-PerPage"]?.toLongOrNull(),
                    headers["Paginate-Records"]?.toLongOrNull(),
                    answer.body ?: emptyList<Any>(),
                ),
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled search stops the coroutine instead of
            // being turned into a Failure.
            throw e
        } catch (e: Exception) {
            Failure(e)
        }
}
