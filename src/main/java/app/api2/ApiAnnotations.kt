package app.api2

/** The request goes out without the `X-Session-Key` header (read by SessionKeyInterceptor). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoSessionKey

/** Per-call timeouts in seconds (read by TimeoutInterceptor). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkTimeout(val connectSeconds: Int, val writeSeconds: Int, val readSeconds: Int)

/** How long the answer may be read from the HTTP cache. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheDuration(val readSeconds: Int)

/** Marks the channel calls (currently playing, track) that share the channels adapter. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ChannelsAdapter

/** The call needs no signed-in member. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Unauthenticated
