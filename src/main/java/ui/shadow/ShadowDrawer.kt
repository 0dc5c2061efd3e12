/*
 * Draws up to four inset layers behind content, one for each nonzero Dp value, after converting
 * each Dp to pixels with the stored Density.
 */
package ui.shadow

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.draw.drawInsetOutline
import ui.draw.drawInsetRect

internal class ShadowDrawer(
    val elevation: Dp,
    val shape: Density,
    val offsetX: Dp,
    val offsetY: Dp,
    val blurRadius: Dp,
    val color: Long,
    val spotAlpha: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // For example, with a density of 2, an elevation of 4.dp becomes 8f px. elevation and
        // offsetX draw outlines, with 0f or the full width as the last argument. offsetY and
        // blurRadius draw rects with spotAlpha, with 0f or the full height as the last argument.
        if (elevation != 0.dp) {
            drawInsetOutline(drawScope, shape, color, with(shape) { elevation.toPx() }, 0f)
        }
        if (offsetX != 0.dp) {
            drawInsetOutline(drawScope, shape, color, with(shape) { offsetX.toPx() }, drawScope.size.width)
        }
        if (offsetY != 0.dp) {
            drawInsetRect(drawScope, shape, color, spotAlpha, with(shape) { offsetY.toPx() }, 0f)
        }
        if (blurRadius != 0.dp) {
            drawInsetRect(drawScope, shape, color, spotAlpha, with(shape) { blurRadius.toPx() }, drawScope.size.height)
        }
    }
}
