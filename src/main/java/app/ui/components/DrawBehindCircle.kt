/*
 * Each draw rebuilds wingedButtonPath from g() and the inset passed through c0, then hands the
 * path and color to A.v_2.h.
 */
package app.ui.components

class DrawBehindCircle(
    private val inset: Float,
    private val radius: Float,
    private val color: Long,
) : (E0.d_2) -> Unit {

    override fun invoke(drawReceiver: E0.d_2) {
        val path = wingedButtonPath(drawReceiver.g(), drawReceiver.c0(inset))
        val stroke = E0.g(0, 0, drawReceiver.c0(radius), 0.0f, 30)
        A.v_2.h(drawReceiver, path, color, 0.0f, stroke, 52)
    }
}
