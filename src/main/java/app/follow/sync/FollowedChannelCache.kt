package app.follow.sync

import app.model.state.Result
import app.model.state.Success
import app.ordering.ItemOrdering

class FollowedChannelCache {
    // The followed channels, playlists or shows of one member
    val items = ArrayList<Any?>()
    var cacheKey: Long? = null
    var ordering: ItemOrdering? = null

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getCachedItems(memberId: Long, filter: ItemOrdering): Result<List<T>?> {
        // Cached items only count for the same member and the same ordering
        val hit = cacheKey?.let { memberId == it && ordering == filter } ?: false
        // Copy so a later cacheItems call cannot change a list already returned; a miss gives
        // Success(null), not a failure.
        val data = if (hit) items.toList() as List<T> else null
        return Success(data)
    }

    fun cacheItems(memberId: Long, items: List<*>, ordering: ItemOrdering) {
        // Replace, not append, so entries from another member or ordering never mix in.
        this.items.clear()
        this.items.addAll(items)
        cacheKey = memberId
        this.ordering = ordering
    }
}
