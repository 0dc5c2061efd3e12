package app.core2

/**
 * String helpers of the generated toString methods.
 */
object EventHelpers {
    @JvmStatic
    fun concatWithLong(prefix: String, suffix: String, value: Long): String = prefix + value + suffix
}
