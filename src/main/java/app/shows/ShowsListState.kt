/*
 * Holds the followed-shows list items, printed under the name Data.
 */
package app.shows

data class ShowsListState(val items: ArrayList<Any>) : ShowsUiState {
    override fun toString() = "Data(items=$items)"
}
