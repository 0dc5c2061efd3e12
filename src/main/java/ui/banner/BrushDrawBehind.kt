/*
 * Holds a color, alpha and brush, and forwards them with each given DrawScope to v_2.e.
 */
package ui.banner

import A.v_2
import E0.c_2
import androidx.compose.ui.graphics.drawscope.DrawScope

class BrushDrawBehind(
	private val color: Long,
	private val alpha: Float,
	private val brush: c_2,
) : (DrawScope) -> Unit {
	override fun invoke(drawScope: DrawScope) {
		v_2.e(drawScope, color, alpha, 0L, brush, 108)
	}
}
