/*
 * Holds the curator page's navigation argument: a single non-null curatorSlug, with equality and
 * hash based on it alone. fromBundle rebuilds the arguments from a Bundle and throws
 * IllegalArgumentException both when the key is missing and when its value is null, with a
 * different message for each.
 */
package app.velteTix

import android.os.Bundle
import androidx.navigation.NavArgs
import app.outlined.ArgumentChecks

class VelteTixFragmentArgs(val curatorSlug: String) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelteTixFragmentArgs) return false
        if (curatorSlug != other.curatorSlug) return false
        return true
    }
    override fun hashCode(): Int = curatorSlug.hashCode()
    override fun toString(): String = "VelteTixFragmentArgs(curatorSlug=$curatorSlug)"
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): VelteTixFragmentArgs = VelteTixFragmentArgs(
                when (ArgumentChecks.hasArgument(bundle, "bundle", VelteTixFragmentArgs::class.java, "curatorSlug")) {
                    true -> bundle.getString("curatorSlug") ?: throw IllegalArgumentException("Argument \"curatorSlug\" is marked as non-null but was passed a null value.")
                    else -> throw IllegalArgumentException("Required argument \"curatorSlug\" is missing and does not have an android:defaultValue")
                }
        )
    }
}
