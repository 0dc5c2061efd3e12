/*
 * Caches values by String key in an LruCache, weighing each entry by estimateSizeKb, so maxSize is
 * counted in those units; misses return null without creating anything.
 */
package app.tasks2

import android.util.LruCache
import app.browse.estimateSizeKb

class ValueCache(maxSize: Int) : LruCache<String, Any>(maxSize) {
    override fun create(key: String): Any? {
        return null
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: Any,
        newValue: Any?
    ) {
    }
    override fun sizeOf(key: String, value: Any):Int {
        return estimateSizeKb(value)
    }
}
