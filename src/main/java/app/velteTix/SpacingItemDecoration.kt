/*
 * Adds horizontal gaps between playlist cells in the curator grid, while every other row and all
 * rows at zero spacing keep the default offsets.
 */
package app.velteTix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration as a0_2
import androidx.recyclerview.widget.RecyclerView.State as o0_2

class SpacingItemDecoration(private val spacing: Int, private val adapter: VelteTixAdapter) :
    a0_2() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: o0_2) {
        if (spacing == 0) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // A holder with no adapter position yields NO_POSITION (-1) and falls through to the
        // default offsets.
        val position = parent.getChildViewHolder(view)?.bindingAdapterPosition ?: -1

        // Apply spacing only to playlist items
        if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == 2) {
            // Reset offsets for playlist items
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0

            // Position 1 gives 0 and gets left spacing, position 2 gives 1 and gets right spacing,
            // so the cells alternate across two columns starting at 1; position 0 would give -1 %
            // 2 = -1 and match no branch.
            when ((position - 1) % 2) {
                0 -> {
                    // Start (left)
                    outRect.left = spacing
                }
                1 -> {
                    // End (right)
                    outRect.right = spacing
                }
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
