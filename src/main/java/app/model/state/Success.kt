package app.model.state

/**
 * The successful outcome of a [Result], holding its value.
 */
data class Success<out T>(val value: T) : Result<T>() {
    /** The same value, under the name other callers read. */
    val data: T get() = value
}
