/*
 * Singleton holding a display safe size; the notNull delegate throws if it is read before being
 * assigned.
 */
package app.util2

import app.logfile.TaggedLogger
import app.util2.DisplaySize
import kotlin.properties.Delegates

object DisplaySizeUtils {

    private val logger = TaggedLogger("DisplaySizeUtils")

    private var sizeInitialized = false
    private var displaySafeSize: DisplaySize by Delegates.notNull()

}
