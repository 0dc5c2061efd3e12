/*
 * Dispatches the two h0_2 callbacks by kind. Callback b moves an Alignment scroll bar for kind 1
 * and recomputes u_2 fields for every other non-zero kind, while callback a serves only kind 0.
 * The target is cast on each call, so kind and target must match.
 */
package app.player2

import androidx.recyclerview.widget.RecyclerView
import app.premium.databinding.Alignment
import g3.h0_2
import g3.u_2

/**
 * Scroll listener shared by several hosts; [kind] selects what is done with [target]:
 * 0 updates the current video of a [VideoRecyclerView] once scrolling stops,
 * 1 keeps the scroll bar of an [Alignment] binding in step with its list,
 * any other value recomputes the thumbs of a [u_2] fast scroller.
 */
internal class ScrollListener(private val target: Any, private val kind: Int) : h0_2() {
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            // Kind 0 ignores scroll deltas and reacts only in a.
            0 -> Unit
            1 -> {
                val slider: Alignment = target as Alignment
                // The offset is read from the binding's own list, not from the recyclerView
                // argument.
                slider.scrollBar.setScrollPosition(slider.recyclerView.computeVerticalScrollOffset())
            }

            else -> {
                val scroller: u_2 = target as u_2
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                // Offsets come from the argument, while the ranges below come from scroller.s.
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val minimumRange = scroller.a
                val verticalRange = scroller.s.computeVerticalScrollRange()
                val height = scroller.r
                // t is true only when the vertical range exceeds height and height is at least a.
                scroller.t = verticalRange - height > 0 && height >= minimumRange
                val horizontalRange = scroller.s.computeHorizontalScrollRange()
                val width = scroller.q
                val needsHorizontal = horizontalRange - width > 0 && width >= minimumRange
                scroller.u = needsHorizontal
                val needsVertical = scroller.t
                // With neither axis overflowing, l(0) runs only if v is not already 0.
                if (!needsVertical && !needsHorizontal) {
                    if (scroller.v != 0) {
                        scroller.l(0)
                    }
                } else {
                    if (needsVertical) {
                        val heightF = height.toFloat()
                        // For height 1000, offset 0 and range 4000: (500 + 0) * 1000 / 4000 = 125.
                        scroller.l = ((heightF / 2.0f + verticalOffset) * heightF / verticalRange).toInt()
                        // Integer division here: 1000 * 1000 / 4000 = 250, capped at height.
                        scroller.k = Math.min(height, height * height / verticalRange)
                    }
                    if (scroller.u) {
                        val widthF = width.toFloat()
                        scroller.o = ((widthF / 2.0f + horizontalOffset) * widthF / horizontalRange).toInt()
                        scroller.n = Math.min(width, width * width / horizontalRange)
                    }
                    val state = scroller.v
                    // l(1) is called only when v is 0 or 1; other values of v are left alone.
                    if (state == 0 || state == 1) {
                        scroller.l(1)
                    }
                }
            }
        }
    }

    override fun a(i: Int) {
        when (kind) {
            // Only i == 0 triggers the update; every other kind returns without acting.
            0 -> if (i == 0) {
                (target as VideoRecyclerView).updateCurrentVideo()
            }

            else -> return
        }
    }
}
