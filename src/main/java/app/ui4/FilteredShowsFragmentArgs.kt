/*
 * Holds the one required string argument, styleName, for a navigation destination and rebuilds it
 * from a Bundle. fromBundle checks that the key is present and then that its value is non-null, so
 * a missing key and a null value fail with different IllegalArgumentException messages. Equality
 * and hashing depend only on styleName.
 */
package app.ui4

import android.os.Bundle
import bundles.BundleChecks
import androidx.navigation.NavArgs as NavigationArgs

class FullScreenFilteredShowsFragmentArgs(
    @JvmField val styleName: String
) : NavigationArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FullScreenFilteredShowsFragmentArgs) {
            return false
        }
        if (styleName != other.styleName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = styleName.hashCode()

    override fun toString(): String = "FullScreenFilteredShowsFragmentArgs(styleName=$styleName)"

    companion object {
        /**
         * The key check runs first, then getString's result must be non-null, so args are never
         * built without a style.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullScreenFilteredShowsFragmentArgs {
            if (!BundleChecks.hasArgument(bundle, "bundle", FullScreenFilteredShowsFragmentArgs::class.java, "styleName")) {
                throw IllegalArgumentException("Required argument \"styleName\" is missing and does not have an android:defaultValue")
            }
            val styleName = bundle.getString("styleName")
            if (styleName == null) {
                throw IllegalArgumentException("Argument \"styleName\" is marked as non-null but was passed a null value.")
            }
            return FullScreenFilteredShowsFragmentArgs(styleName)
        }
    }
}
