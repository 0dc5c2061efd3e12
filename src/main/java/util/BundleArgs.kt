package util

import android.os.Bundle

/**
 * Checks of the generated navigation argument classes.
 */
object BundleArgs {
    /** Whether [bundle] holds [key]; its class loader is set to [argsClass]'s first. */
    @JvmStatic
    fun hasArgument(bundle: Bundle, name: String, argsClass: Class<*>, key: String): Boolean {
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }

    @JvmStatic
    fun checkContainsKey(bundle: Bundle, name: String, argsClass: Class<*>, key: String): Boolean =
        hasArgument(bundle, name, argsClass, key)
}
