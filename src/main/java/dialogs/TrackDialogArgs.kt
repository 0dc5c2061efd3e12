package dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The generic notice's argument: the message it shows. */
data class TrackDialogArgs(val message: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("message", message) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackDialogArgs = TrackDialogArgs(bundle.getString("message") ?: "")
    }
}
