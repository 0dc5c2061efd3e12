/*
 * Builds a SearchPages for a show query, and each page fetch runs on dispatcher. Unlike channels,
 * no filter is passed, so every show fetched is kept.
 */
package searchdomain

import com.obrezo.framework.shared.dto.ShowDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import search.SearchRepository

/** Searches shows a page at a time. */
class SearchShowsUseCase(
    private val repository: SearchRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    fun searchShows(query: String): SearchPages<ShowDto> =
        SearchPages({ page, perPage -> withContext(dispatcher) { repository.searchShows(query, page, perPage) } })
}
