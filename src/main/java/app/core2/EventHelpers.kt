package app.core2

/**
 * String helpers of the generated toString methods.
 */
object EventHelpers {
    @JvmStatic
    fun closeStream(stream: java.io.Closeable) = stream.close()

    @JvmStatic
    fun concatWithLong(prefix: String, suffix: String, value: Long): String = prefix + value + suffix

    /** The text built in a buffer of the given starting capacity (the generated adapters' toString). */
    @JvmStatic
    fun newSizedString(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
