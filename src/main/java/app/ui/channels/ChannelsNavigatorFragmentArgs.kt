/*
 * Turns a navigation Bundle into ChannelsNavigatorFragmentArgs, with a fallback for each argument
 * that is absent.
 */
package app.ui.channels

import android.os.Bundle
import androidx.navigation.NavArgs
import util.BundleArgs

data class ChannelsNavigatorFragmentArgs(
    val filterKey: String?,
    val isPostPurchaseOpening: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelsNavigatorFragmentArgs {
            return ChannelsNavigatorFragmentArgs(
                filterKey = if (BundleArgs.hasArgument(bundle, "bundle", ChannelsNavigatorFragmentArgs::class.java, "filterKey")) {
                    bundle.getString("filterKey")
                } else {
                    null
                },
                isPostPurchaseOpening = if (bundle.containsKey("isPostPurchaseOpening")) {
                    bundle.getBoolean("isPostPurchaseOpening")
                } else {
                    false
                },
            )
        }
    }
}
