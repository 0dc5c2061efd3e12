/*
 * Adds typed getters and setters over a Storage by storing every value as a string through the
 * delegated string methods.
 */
package storage

import org.joda.time.Duration

class SettingsStore(
        private val delegate: Storage)
    : Storage by delegate
{
    suspend fun getBoolean(key: String): Boolean? {
        // toBoolean yields true only for "true" in any case; other stored text reads as false, a
        // missing key as null.
        return delegate.getString(key)?.toBoolean()
    }

    suspend fun getDuration(key: String): Duration? {
        return getLong(key)?.let { Duration(it) }
    }

    suspend fun getDouble(key: String): Double? {
        return getString(key)?.toDoubleOrNull()
    }

    suspend fun getLong(key: String): Long? {
        return getString(key)?.toLongOrNull()
    }

    suspend fun putBoolean(key: String, value: Boolean) {
        putString(key, value.toString())
    }

    suspend fun putInt(key: String, value: Int) {
        putString(key, value.toString())
    }

    suspend fun putLong(value: Long, key: String) {
        putString(key, value.toString())
    }
}
