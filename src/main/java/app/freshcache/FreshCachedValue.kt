package app.freshcache

import app.model.state.EmptyCoroutineScope
import freshness.CacheFreshness
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.joda.time.DateTime
import org.joda.time.Duration
import storage.SettingsStore

/**
 * Cache freshness whose last refresh time is persisted in a key-value store
 * under the given storage key.
 */
class FreshCachedValue(
    freshDuration: Duration,
    private val keyValueStore: SettingsStore,
    private val storageKey: String,
    private val appCoroutineScope: EmptyCoroutineScope
) : CacheFreshness(freshDuration) {
    // Guards access to the stored "lastRefresh" and "loaded".
    private val mutex = Mutex()

    // Whether "lastRefresh" has been loaded from or written to the storage.
    private var loaded = false

    // Latest job to store the "lastRefresh" locally. This is used to cancel
    // past jobs every time a new job is created.
    private var refreshJob: Job? = null


    /**
     * The stored time is read only on the first call. Later calls use the in-memory value.
     */
    override suspend fun getFreshness(time: DateTime?): DateTime? {
        // Acquire the lock.
        mutex.lock()
        try {
            // If "loaded" has not been set, then "lastRefresh" has not been properly
            // initialized. Load it from the shared storage. Otherwise, the "lastRefresh"
            // stored here is correct and does not need to be loaded from storage.
            if (!loaded) {
                // Retrieve the saved last refresh timestamp.
                val lastRefreshTime = keyValueStore.getLong(storageKey)

                // If a timestamp was found, record it. If it was not found, record there
                // has never been a timestamp.
                if (lastRefreshTime != null) {
                    // This calls the base class directly, so loading a stored time does not write
                    // it back or start a storage job.
                    super.recordRefresh(DateTime(lastRefreshTime), null);
                } else {
                    lastRefresh = null
                }

                // Record that "lastRefresh" has been properly initialized.
                loaded = true
            }
        } finally {
            // Always release the lock.
            mutex.unlock()
        }

        // Invoke super.
        return super.getFreshness(time)
    }

    /**
     * The in-memory time changes at once and storage follows asynchronously. A newer refresh or
     * clear cancels a write that has not finished.
     */
    override fun recordRefresh(freshServerTime: DateTime, duration: Duration?) {
        // Invoke super.
        super.recordRefresh(freshServerTime, duration)

        // Cancel any existing local storage job.
        refreshJob?.cancel(null)

        // Launch a new local storage job.
        refreshJob = appCoroutineScope.launch {
            // Acquire the lock.
            mutex.lock()
            // Once a write finishes, getFreshness no longer reads from storage.
            try {
                // Store the new "lastRefresh".
                keyValueStore.putLong(storageKey, freshServerTime.millis)

                // Record that "lastRefresh" has been properly initialized.
                loaded = true
            } finally {
                // Always release the lock.
                mutex.unlock()
            }
        }
    }

    /**
     * Clears the last refresh time and removes it from the storage.
     */
    fun clear() {
        // The in-memory time is cleared at once, without taking the lock. Removal from storage
        // happens later.
        lastRefresh = null

        // Cancel any existing local storage job.
        refreshJob?.cancel(null)

        // Launch a new local storage job.
        refreshJob = appCoroutineScope.launch {
            // Acquire the lock.
            mutex.lock()
            try {
                // Remove the stored "lastRefresh".
                keyValueStore.delegate.remove(storageKey)

                // Record that "lastRefresh" has been properly initialized.
                loaded = true
            } finally {
                // Always release the lock.
                mutex.unlock()
            }
        }
    }
}
