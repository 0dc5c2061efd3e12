package app.settings

import android.content.SharedPreferences

/**
 * The user's audio quality settings kept on the device.
 */
class PreferredQualitySettingsRepository(preferences: SharedPreferences) {
    /** Data saver: while on, nothing plays over a cellular connection. Off until the user turns it on. */
    val dataSaverEnabled = BooleanSetting(preferences, "data_saver_enabled", false)

    class BooleanSetting(
        private val preferences: SharedPreferences,
        private val key: String,
        private val default: Boolean,
    ) {
        fun get(): Boolean = preferences.getBoolean(key, default)

        fun set(value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    }
}
