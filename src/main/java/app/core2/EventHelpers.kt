package app.core2

/**
 * String helpers of the generated toString methods.
 */
object EventHelpers {
    @JvmStatic
    fun closeStream(stream: java.io.Closeable) = stream.close()

    @JvmStatic
    fun concatWithLong(prefix: String, suffix: String, value: Long): String = prefix + value + suffix
}
