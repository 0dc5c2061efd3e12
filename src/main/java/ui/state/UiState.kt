package ui.state

/**
 * A state of a list loaded by a use case: its items, or the error that stopped it.
 */
sealed class UiState
