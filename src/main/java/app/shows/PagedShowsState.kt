package app.shows

/** A paged shows grid: loading, or a page shown ([ShowsPage]). */
interface PagedShowsState

object ShowsPageLoading : PagedShowsState

enum class ShowsPageError { SHOWS_INITIAL_LOADING_FAILURE, SHOWS_PAGE_LOADING_FAILURE }
