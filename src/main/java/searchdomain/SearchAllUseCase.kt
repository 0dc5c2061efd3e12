/*
 * Runs the overview search on the given dispatcher and maps its DTO into SearchEverything, one
 * PagedResult for each kind, holding that kind's items and its total widened from its own type to
 * Long.
 */
package searchdomain

import app.model.state.Result
import app.search.PagedResult
import app.search.SearchEverything
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import search.SearchRepository

/** The search overview: the first results of every kind, with each kind's total. */
class SearchAllUseCase(
    private val repository: SearchRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Only the request runs on dispatcher. The mapping runs after withContext returns, in the
     * caller's context.
     */
    suspend fun searchEverything(query: String): Result<SearchEverything> =
        withContext(dispatcher) { repository.search(query) }.map {
            SearchEverything(
                PagedResult(it.channels.items, it.channels.total.toLong()),
                PagedResult(it.shows.items, it.shows.total.toLong()),
                PagedResult(it.playlists.items, it.playlists.total.toLong()),
            )
        }
}
