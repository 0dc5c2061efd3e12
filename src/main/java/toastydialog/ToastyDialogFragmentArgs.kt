/*
 * Carries the toasty dialog's one argument, a message string resource id, into and out of a
 * Bundle. toBundle and fromBundle must use the same key.
 */
package toastydialog

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the toasty dialog: the string resource of the message it shows. */
data class ToastyDialogFragmentArgs(val messageStringResId: Int) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("messageStringResId", messageStringResId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ToastyDialogFragmentArgs {
            // Sets the bundle's class loader to this class's loader before the bundle is read.
            bundle.classLoader = ToastyDialogFragmentArgs::class.java.classLoader
            // A bundle without the key is rejected rather than read, because Bundle.getInt would
            // otherwise return 0.
            if (!bundle.containsKey("messageStringResId")) {
                throw IllegalArgumentException("Required argument \"messageStringResId\" is missing and does not have an android:defaultValue")
            }
            return ToastyDialogFragmentArgs(bundle.getInt("messageStringResId"))
        }
    }
}
