/*
 * Callable that draws via v_2.e on a d_2 receiver, using its stored color and radius.
 */
package app.styles

import A.v_2
import E0.d_2
import E0.g

class BehindDrawer(
    val color: Long,
    val radius: Float) : (d_2) -> Unit {
    override fun invoke(
        drawBehind: d_2
    ) {
        val style = g(0, 0, drawBehind.c0(1), 0.0F, 30)
        v_2.e(drawBehind, color, radius, 0L, style, 108)
    }
}
