/*
 * Gives grid cells even gaps, splitting each column gap between neighbouring cells by span
 * position; every row gets bottom space.
 */
package app.ui5

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val spacing: Int): RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

		// Other layout managers get no offsets.
		val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
		
		val p = view.layoutParams as GridLayoutManager.LayoutParams
		
		val spanCount = layoutManager.spanCount
		val spanSizeLookup = layoutManager.spanSizeLookup
		
		val position = parent.getChildAdapterPosition(view)
		// Skips views with no adapter position, such as views being removed.
		if(position == -1) return
		
		val spanIndex = p.spanIndex
		val spanSize = p.spanSize
		val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount)
		
		// For spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and 10/30, so
		// every gap and edge is 30.
		outRect.left   = spacing * (spanCount - spanIndex    ) / spanCount
		outRect.right  = spacing * (spanIndex + spanSize     ) / spanCount
		// only the first row gets spacing above it
		if(spanGroupIndex == 0)
		outRect.top    = spacing
		outRect.bottom = spacing
	}
}
