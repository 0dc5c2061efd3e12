/*
 * Maps each browse filter subtype to a display label and a numeric type index by runtime type
 * checks, and roughly estimates an object's memory size in kilobytes.
 */
package app.browse

import android.graphics.Bitmap
import app.channel3.AllFilter
import app.channel3.ChannelFilterMapper
import app.channel3.FollowedFilter
import app.channel3.KeyedQuery
import app.channel3.SearchQuery

abstract class BrowseFilter {
    override fun toString(): String = when (this) {
        is ChannelFilterMapper -> "Popular"
        is AllFilter -> "All"
        is FollowedFilter -> "Followed"
        is KeyedQuery -> "Style(" + "" + key + ")"
        is SearchQuery -> "Search(" + "" + query + ")"
        else -> throw NoWhenBranchMatchedException()
    }
    /**
     * Indices 1 to 5 follow the same order as toString, and any other subtype throws here too.
     */
    fun typeIndex(): Int = when (this) {
        is ChannelFilterMapper -> 1
        is AllFilter -> 2
        is FollowedFilter -> 3
        is KeyedQuery -> 4
        is SearchQuery -> 5
        else -> throw NoWhenBranchMatchedException()
    }
    companion object {
        @JvmField
        var cachedClassLoader: ClassLoader? = null
        @JvmField
        var loaderThread: Thread? = null
    }
}

/**
 * Integer division truncates, so 1500 bytes gives 1 and under 1024 bytes gives 0, while other
 * objects count as 1.
 */
fun estimateSizeKb(obj: Any?): Int = when (obj) {
    is Bitmap -> obj.byteCount / 1024
    is ByteArray -> obj.size / 1024
    else -> 1
}
