/*
 * One published grid page: its items and whether more may load.
 */
package app.shows

data class ShowsPage(
    val items: ArrayList<Any>,
    val canPaginate: Boolean
) : PagedShowsState {
    override fun toString() = "Data(items=$items, canPaginate=$canPaginate)"
}
