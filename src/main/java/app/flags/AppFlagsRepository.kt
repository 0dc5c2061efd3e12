package app.flags

import android.content.Context
import android.content.SharedPreferences

/** App-wide flags kept on the device (whether a member is signed in, which prompts were shown). */
class AppFlagsRepository(context: Context) {
    val store: SharedPreferences = context.getSharedPreferences("app_flags", Context.MODE_PRIVATE)

    suspend fun updateIsMemberSignedIn(isSignedIn: Boolean) {
        store.edit().putBoolean("isMemberSignedIn", isSignedIn).apply()
    }
}
