package app.keyvalue

import storage.SettingsStore

/**
 * The flags and counters the app keeps between runs (the playlists cache's progress among them).
 */
class LocalStorageDataSource(val keyValueStore: SettingsStore) {
    val dataStore: KeyValueStorage get() = keyValueStore.dataStore

    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean = keyValueStore.getBoolean(key) ?: defaultValue

    suspend fun putBoolean(key: String, value: Boolean) = keyValueStore.putBoolean(key, value)
}
