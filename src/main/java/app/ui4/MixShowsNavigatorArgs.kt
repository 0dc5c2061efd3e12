/*
 * Holds an optional filterKey argument for a navigation destination and rebuilds it from a Bundle.
 * Unlike the style args, a missing key is not an error and simply yields null. Equality compares
 * filterKey with two nulls counting as equal, and hashCode is 0 for null so that equal args hash
 * alike.
 */
package app.ui4

import android.os.Bundle
import bundles.BundleChecks
import androidx.navigation.NavArgs as NavigationArgs

class MixShowsNavigatorFragmentArgs(
    @JvmField val filterKey: String?
) : NavigationArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MixShowsNavigatorFragmentArgs) {
            return false
        }
        if (filterKey != other.filterKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val filterKey = this.filterKey
        if (filterKey == null) {
            return 0
        }
        return filterKey.hashCode()
    }

    override fun toString(): String = "MixShowsNavigatorFragmentArgs(filterKey=$filterKey)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MixShowsNavigatorFragmentArgs {
            // A present key whose stored value is null also yields null, so both cases produce
            // equal args.
            val filterKey: String? =
                if (BundleChecks.hasArgument(bundle, "bundle", MixShowsNavigatorFragmentArgs::class.java, "filterKey")) {
                    bundle.getString("filterKey")
                } else {
                    null
                }
            return MixShowsNavigatorFragmentArgs(filterKey)
        }
    }
}
