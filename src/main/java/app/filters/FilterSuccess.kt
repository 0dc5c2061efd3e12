/*
 * Holds a list of filters as the success state of FilterUiState; equality and hashCode depend only
 * on that list.
 */
package app.filters

internal class FilterSuccess(val filters: List<*>) : FilterUiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterSuccess) return false

        if (filters != other.filters) return false

        return true
    }

    override fun hashCode(): Int {
        return filters.hashCode()
    }

    override fun toString(): String {
        return "Success(filters=$filters)"
    }
}
