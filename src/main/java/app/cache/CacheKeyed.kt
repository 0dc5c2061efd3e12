package app.cache

/**
 * Content that names itself in caches by a stable key.
 */
interface CacheKeyed {
    val cacheKey: String
}
