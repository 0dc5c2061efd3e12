package storage

import app.keyvalue.KeyValueStorage

/**
 * A store of text values by key; [dataStore] is the store itself, with its typed reads.
 */
interface Storage {
    val dataStore: KeyValueStorage

    suspend fun getString(key: String): String?

    suspend fun putString(key: String, value: String)
}
