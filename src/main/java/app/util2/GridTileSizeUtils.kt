/*
 * Singleton exposing a maximum content tile size in pixels, settable only inside, which throws if
 * read before being assigned.
 */
package app.util2

import app.logfile.TaggedLogger
import Vf.G_2
import Vf.t_2
import kotlin.properties.Delegates

object GridTileSizeUtils {

    private val logger = TaggedLogger("GridTileSizeUtils")

    var maxContentTileSizePx: Int by Delegates.notNull()
        private set
    private val tileSizeSource: t_2 = G_2.a()

}
