/*
 * UI state carrying a failure, printed as Error with its exception.
 */
package ui.state

/**
 * Error state
 */
data class ErrorState(val exception: Throwable) : UiState() {
    override fun toString(): String = "Error(exception=$exception)"
}
