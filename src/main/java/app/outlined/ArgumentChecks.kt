package app.outlined

import android.os.Bundle

/**
 * The argument checks of the generated navigation args classes.
 */
object ArgumentChecks {
    /**
     * Sets the args class's loader on [bundle] (so parcelled values unparcel with it) and tells
     * whether [key] is present. [name] names the bundle parameter.
     */
    @JvmStatic
    fun hasArgument(bundle: Bundle, name: String, argsClass: Class<*>, key: String): Boolean {
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }
}
