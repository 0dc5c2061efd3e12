package app.callbacks

/** Small string joins of the share texts. */
object StringBuilders {
    /** [prefix] followed by [value], e.g. a base URL and an id. */
    @JvmStatic
    fun concatTwo(value: Any?, prefix: String): String = prefix + value
}
