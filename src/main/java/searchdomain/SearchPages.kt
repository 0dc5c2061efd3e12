package searchdomain

import app.model.state.Failure
import app.model.state.Result
import app.model.state.ResultPage
import app.model.state.Success
import app.search.PagedResult

/**
 * One query's results of one kind, fetched a page of [PAGE_SIZE] at a time: each [next] asks for
 * the page after the last one fetched, until the `Paginate-*` headers report the last page (or a
 * short page arrives).
 */
class SearchPages<T>(
    private val fetch: suspend (page: Long, perPage: Long) -> Result<ResultPage>,
    private val filter: (List<T>) -> List<T> = { it },
) {
    private var page = 0L
    var isComplete = false
        private set

    @Suppress("UNCHECKED_CAST")
    suspend fun next(): Result<PagedResult<T>> =
        when (val result = fetch(page + 1, PAGE_SIZE)) {
            is Success -> {
                val items = (result.value.results as? List<T>).orEmpty()
                page++
                isComplete = result.value.isLastPage || result.value.page == null && items.size < PAGE_SIZE
                Success(PagedResult(filter(items), result.value.totalRecords ?: items.size.toLong()))
            }
            is Failure -> result
        }

    companion object {
        const val PAGE_SIZE = 10L
    }
}
