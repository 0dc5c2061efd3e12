package bundles

import android.os.Bundle

/**
 * The argument check of the navigation args classes.
 */
object BundleChecks {
    /**
     * Sets [argsClass]'s class loader on [bundle] (so parcelable values resolve) and tells whether
     * it holds [key]. [name] is the checked parameter's name.
     */
    @JvmStatic
    fun hasArgument(bundle: Bundle, name: String, argsClass: Class<*>, key: String): Boolean {
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }
}
