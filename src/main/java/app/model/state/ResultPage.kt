package app.model.state

data class ResultPage(
    val page: Long?,
    val totalPages: Long?,
    val recordsPerPage: Long?,
    val totalRecords: Long?,
    val results: Any?
) {
    /**
     * Computed once at construction. For example, page 3 of 3 is the last page, and so is a page
     * past the end (4 of 3), since nothing follows it; a null page never is.
     */
    val isLastPage: Boolean = page != null && totalPages != null && page >= totalPages
}
