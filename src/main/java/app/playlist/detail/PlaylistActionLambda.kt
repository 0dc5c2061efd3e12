/*
 * One Function1 type serves two roles, and the secondary constructor picks which. One launches
 * playlistLoadCoroutine in the view model scope; the other draws the content and then, when a
 * predicate holds, a path on top. Each constructor fixes what the four untyped fields hold, and
 * invoke casts them back.
 */
package app.playlist.detail

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Shared callback: [kind] 0 starts loading a playlist, any other kind draws an optionally mirrored path over the content. */
class PlaylistActionLambda private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?
) : Function1<Any?, Unit> {

    /**
     * Here receiver is the view model, flag is refresh, first is the slug and second is the id;
     * the invoke argument is ignored.
     */
    constructor(viewModel: PlaylistDetailViewModel, playlistSlug: String?, refresh: Boolean, playlistId: Long?) :
        this(0, viewModel, refresh, playlistSlug, playlistId)

    constructor(shouldDraw: () -> Boolean, mirrored: Boolean, path: Path, brush: Brush) :
        this(1, shouldDraw, mirrored, path, brush)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val viewModel = receiver as PlaylistDetailViewModel
                viewModel.viewModelScope.launch {
                    viewModel.playlistLoadCoroutine(first as String?, flag, second as Long?)
                }
            }
            else -> {
                val drawScope = p1 as ContentDrawScope
                drawScope.drawContent()
                // The predicate is checked on every draw, so the path appears or disappears
                // without rebuilding this object.
                if ((receiver as () -> Boolean).invoke()) {
                    val path = first as Path
                    val brush = second as Brush
                    if (flag) {
                        // Mirror horizontally around the center
                        drawScope.scale(-1f, 1f, drawScope.center) {
                            drawPath(path, brush)
                        }
                    } else {
                        drawScope.drawPath(path, brush)
                    }
                }
            }
        }
    }
}
