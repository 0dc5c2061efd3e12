package app.search

/** Whether the search field is open on the current screen. */
class SearchState(var isOpen: Boolean = false)
