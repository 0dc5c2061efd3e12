package app.flags

import android.content.Context
import android.content.SharedPreferences

/** App-wide flags kept on the device (whether a member is signed in, which prompts were shown). */
class AppFlagsRepository(context: Context) {
    val store = Flags(context.getSharedPreferences("app_flags", Context.MODE_PRIVATE))

    suspend fun updateIsMemberSignedIn(isSignedIn: Boolean) {
        store.putBoolean("isMemberSignedIn", isSignedIn)
    }

    class Flags(private val prefs: SharedPreferences) {
        fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

        suspend fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}
