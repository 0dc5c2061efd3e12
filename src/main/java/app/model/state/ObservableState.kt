package app.model.state

import collections.CollectionUtils

class ObservableState<T>(private val skipDuplicates: Boolean) {
    @Volatile
    private var value: T? = null
    private val listeners = LinkedHashSet<Callback2>()

    fun addListener(listener: Callback2) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    fun setValue(value: T) {
        synchronized(this) {
            // With skipDuplicates, a value equal by equals() neither replaces the stored one nor
            // notifies listeners.
            if (skipDuplicates && this.value == value) return
            this.value = value
            // Iterate over a copy and skip listeners removed while notifying.
            for (listener in CollectionUtils.toList(listeners)) {
                if (listeners.contains(listener)) {
                    // Listeners run while holding the lock. A listener calling setValue on this
                    // thread re-enters and notifies recursively.
                    listener.accept(value)
                }
            }
        }
    }

    @Synchronized
    fun removeListener(listener: Callback2) {
        listeners.remove(listener)
    }

    /** The last value set (null before the first); for readers that don't listen. */
    fun getValue(): T? = value
}
