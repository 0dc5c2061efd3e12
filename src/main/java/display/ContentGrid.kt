package display

import app.logfile.TaggedLogger
import kotlinx.coroutines.CompletableDeferred

/**
 * The width of one content grid tile, computed once by MainActivity; [tileWidthReady] completes
 * with it, so grids can wait for it.
 */
object ContentGrid {
    var tileWidth: Int = 0
    val tileWidthReady = CompletableDeferred<Int>()
    val logger = TaggedLogger("ContentGrid")
}
