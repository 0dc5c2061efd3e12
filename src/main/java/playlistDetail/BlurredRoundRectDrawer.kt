/*
 * Paints a soft shadow behind a filled rounded rectangle, as a function applied to a Compose
 * DrawScope. Both Dp sizes are converted to pixels with the scope's density. The shadow and the
 * fill use the same bounds and corner radius, and the shadow is drawn first so the fill covers it.
 */
package playlistDetail

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativePaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

class BlurredRoundRectDrawer (val blurRadius: Dp, val cornerRadius: Dp, val color: Color, val shadowColor: Color) : (DrawScope) -> Unit
{
    override fun invoke(scope: DrawScope)
    {
        with(scope)
        {
            val r = blurRadius.toPx()
            val cr = cornerRadius.toPx()

            // Blurred shadow drawn through the framework paint, then the rounded rect on top
            val paint = Paint().nativePaint
            paint.isAntiAlias = true
            paint.color = shadowColor.toArgb()
            // Blur.NORMAL blurs both inside and outside the shape's edge by r pixels, so the
            // visible shadow is mainly the halo that spreads past the bounds the fill later
            // covers.
            paint.maskFilter = BlurMaskFilter(r, BlurMaskFilter.Blur.NORMAL)

            drawContext.canvas.nativeCanvas.drawRoundRect(
                0f,
                0f,
                size.width,
                size.height,
                cr,
                cr,
                paint,
            )

            drawRoundRect(
                color = color,
                cornerRadius = CornerRadius(cr, cr),
            )
        }
    }
}
