package display

import app.logfile.TaggedLogger
import app.util2.DisplaySize

/**
 * The device's safe display size, computed once per process by MainActivity.
 */
object DisplayInfo {
    var initialized: Boolean = false
    lateinit var safeSize: DisplaySize
    val logger = TaggedLogger("DisplayInfo")
}
