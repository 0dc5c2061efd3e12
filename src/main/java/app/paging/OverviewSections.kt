package app.paging

import app.search.ListItemData
import app.search.OverviewSection
import app.search.PagedResult

/** An overview section of the first results of one kind, with that kind's total. */
fun <T> PagedResult<T>.toOverviewSection(toItem: (T) -> ListItemData): OverviewSection =
    OverviewSection(data.map(toItem), total)
