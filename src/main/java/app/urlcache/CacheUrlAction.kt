/*
 * Maintains per-url expiry entries in the preferences of a TaggedHolder reached through the
 * holder's delegate. Kind 0 removes the url's entry, and any other kind stores an expiry timestamp
 * under the url.
 */
package app.urlcache

import app.adapter.ObjectDispatcher
import app.core2.DispatchHolder
import app.debug.TaggedHolder

class CacheUrlAction(
    private val store: DispatchHolder,
    private val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        when {
            this.kind == 0 -> {
                // A delegate that is not an ObjectDispatcher, or a target that is not a
                // TaggedHolder, throws ClassCastException here.
                val storage = (store.delegate as ObjectDispatcher).target as TaggedHolder
                storage.remove(url)
            }
            this.kind == 1 -> {
                // Stores an expiry time 14 days from now under the url.
                val now = System.currentTimeMillis()
                val key = (store.delegate as ObjectDispatcher).target as TaggedHolder
                val preferences = key.preferences
                val editor = preferences?.edit()
                // When preferences is null, the safe calls skip the write and nothing is stored.
                editor?.putLong(url, now + 1209600000L)?.apply()
            }
            else -> {
                // Any kind other than 0 or 1 performs the same write as kind 1.
                val now2 = System.currentTimeMillis()
                val cacheSettings = (store.delegate as ObjectDispatcher).target as TaggedHolder
                val preferences2 = cacheSettings.preferences
                val editor2 = preferences2?.edit()
                editor2?.putLong(url, now2 + 1209600000L)?.apply()
            }
        }
    }
}
