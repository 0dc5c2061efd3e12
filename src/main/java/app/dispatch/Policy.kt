package app.dispatch

import java.util.LinkedHashMap

import collect.EmptySet
import collect.MapFactory

/**
 * Strict mode policy made of a set of flags and a map of allowed violations.
 */
class Policy(
    flags: EmptySet,
    allowedViolations: Map<*, *>) {
    @JvmField
    val flags: Set<*> = flags

    /**
     * This map always starts empty. The constructor map is only checked, never copied into it.
     */
    @JvmField
    val allowedViolations: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    init {
        // Only an empty allowance map is accepted, so nothing is copied.
        allowedViolations.entries as EmptySet
    }

    companion object {
        /**
         * Built from an empty flag set and an empty map, which passes the init check.
         */
        @JvmField
        val DEFAULT = Policy(EmptySet.INSTANCE, MapFactory.emptyMap())
    }
}
