package collections

/**
 * Array helpers of the Java callers.
 */
object ArrayUtils {
    @JvmStatic
    fun <T> listOf(items: Array<T>): List<T> = items.toList()
}
