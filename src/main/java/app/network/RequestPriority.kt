package app.network

/** How many times a request is tried, and how long it waits between tries (ms). */
enum class RequestPriority(val attempts: Int, val delayMillis: Long) {
    TINY(1, 0), SHORT(2, 500), DEFAULT(3, 500), LONG(3, 1000), VERY_LONG(5, 1000)
}
