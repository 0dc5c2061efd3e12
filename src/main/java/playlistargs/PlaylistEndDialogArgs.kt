/*
 * Carries the playlist end dialog's one argument through a Bundle under the key "playlistId":
 * toBundle writes it, and fromBundle reads it back, throwing IllegalArgumentException when
 * ArgumentChecks.hasArgument reports the key absent.
 */
package playlistargs

import android.os.Bundle
import androidx.navigation.NavArgs
import app.outlined.ArgumentChecks

/**
 * The playlist end dialog's argument: the playlist that has played to its end.
 */
data class PlaylistEndDialogArgs(val playlistId: Long) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putLong("playlistId", playlistId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistEndDialogArgs {
            // This check is needed because Bundle.getLong gives 0 for a missing key, which would
            // pass as a playlist id.
            if (!ArgumentChecks.hasArgument(bundle, "bundle", PlaylistEndDialogArgs::class.java, "playlistId")) {
                throw IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue")
            }
            return PlaylistEndDialogArgs(bundle.getLong("playlistId"))
        }
    }
}
