package app.search

/** A section of the search overview with its items and their total count. */
data class OverviewSection(
    val items: List<ListItemData>,
    val total: Long
)
