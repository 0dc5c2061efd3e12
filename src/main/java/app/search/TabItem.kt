package app.search

/** A tab in the filter list. */
data class TabItem(val tabType: SearchTab, val selected: Boolean)
