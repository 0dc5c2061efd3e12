/*
 * Holds a list of items plus a flag marking it complete.
 */
package app.model.state

data class CompletableList<T>(
    val items: List<T>,
    val isComplete: Boolean
)
