package app.search

import app.model.state.Result
import app.model.state.Success
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import searchdomain.SearchPages

/**
 * The results of one tab: [loadFirstPage] starts a query over, [loadNextPage] appends the next
 * page while one remains. One load runs at a time: a next page asked for while a load runs is
 * skipped, so no page is appended twice.
 */
class SearchResultsLoader<T>(private val search: (String) -> SearchPages<T>) {
    private var pages: SearchPages<T>? = null
    private var items: List<T> = emptyList()
    private val loading = Mutex()

    suspend fun loadFirstPage(query: String): Result<Unit> = loading.withLock {
        pages = search(query)
        items = emptyList()
        loadPage()
    }

    suspend fun loadNextPage(): Result<Unit> {
        if (!loading.tryLock()) return Success(Unit)
        return try { loadPage() } finally { loading.unlock() }
    }

    private suspend fun loadPage(): Result<Unit> {
        val pages = pages ?: return Success(Unit)
        if (pages.isComplete) return Success(Unit)
        return pages.next().map { items = items + it.data }
    }

    /** Empty results, or the items so far as list rows. */
    fun currentStatus(newQuery: Boolean, toItem: (T) -> ListItemData): ActionStatus =
        if (items.isEmpty()) SearchStatus.EmptyResults
        else SearchResultList(items.map(toItem), pages?.isComplete == false)
}
