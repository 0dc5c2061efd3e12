package app.search

import app.model.state.Result
import app.model.state.Success
import searchdomain.SearchPages

/**
 * The results of one tab: [loadFirstPage] starts a query over, [loadNextPage] appends the next
 * page while one remains.
 */
class SearchResultsLoader<T>(private val search: (String) -> SearchPages<T>) {
    private var pages: SearchPages<T>? = null
    private var items: List<T> = emptyList()

    suspend fun loadFirstPage(query: String): Result<Unit> {
        pages = search(query)
        items = emptyList()
        return loadNextPage()
    }

    suspend fun loadNextPage(): Result<Unit> {
        val pages = pages ?: return Success(Unit)
        if (pages.isComplete) return Success(Unit)
        return pages.next().map { items = items + it.data }
    }

    /** Empty results, or the items so far as list rows. */
    fun currentStatus(newQuery: Boolean, toItem: (T) -> ListItemData): ActionStatus =
        if (items.isEmpty()) SearchStatus.EmptyResults
        else SearchResultList(items.map(toItem), pages?.isComplete == false)
}
