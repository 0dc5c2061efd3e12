/*
 * Builds FullScreenChannelsFragmentArgs from a navigation Bundle, with a fallback for each missing
 * argument.
 */
package app.ui.channels

import android.os.Bundle
import androidx.navigation.NavArgs
import util.BundleArgs

data class FullScreenChannelsFragmentArgs(
    val styleKey: String,
    val styleName: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullScreenChannelsFragmentArgs {
            val styleKey: String
            // When styleKey is reported present it must be non-null, or an
            // IllegalArgumentException is thrown; when it is absent it becomes "default".
            if (BundleArgs.hasArgument(bundle, "bundle", FullScreenChannelsFragmentArgs::class.java, "styleKey")) {
                styleKey = bundle.getString("styleKey") ?: throw IllegalArgumentException("Argument \"styleKey\" is marked as non-null but was passed a null value.")
            } else {
                styleKey = "default"
            }
            // styleName stays null both when the key is missing and when it is stored as null.
            val styleName = if (bundle.containsKey("styleName")) {
                bundle.getString("styleName")
            } else null
            return FullScreenChannelsFragmentArgs(styleKey, styleName)
        }
    }
}
