package app.keyvalue

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.Storage

/**
 * The app's key-value settings, kept in shared preferences and read and written on [dispatcher].
 */
class KeyValueStorage(context: Context, private val dispatcher: CoroutineDispatcher) : Storage {
    private val prefs = context.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE)

    override val dataStore: KeyValueStorage get() = this

    override suspend fun getString(key: String): String? = withContext(dispatcher) { prefs.getString(key, null) }

    override suspend fun putString(key: String, value: String) {
        withContext(dispatcher) { prefs.edit().putString(key, value).commit() }
    }

    /** Null when the key is missing or not a whole number. */
    suspend fun getInt(key: String): Int? = getString(key)?.toIntOrNull()

    suspend fun remove(key: String) {
        withContext(dispatcher) { prefs.edit().remove(key).commit() }
    }
}
