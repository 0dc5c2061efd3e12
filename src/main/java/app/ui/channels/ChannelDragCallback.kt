package app.ui.channels

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat as ViewInsetsHelper
import com.obrezo.app.R

class ChannelDragCallback(private val onItemDragged: (Int, Int) -> Unit,
                          private val onItemDropped: () -> Unit) : ItemTouchHelper.Callback() {
    private var dragFromPosition: Int? = null
    private var dragToPosition: Int? = null

    /** Only editable cells move, in any direction of the grid; nothing is swiped away. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val drag = if (viewHolder is SquareViewHolder)
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        return makeMovementFlags(drag, 0)
    }

    /** Each step of a drag moves the cell by one place; the first step's start is kept for the drop. */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (target !is SquareViewHolder) return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (dragFromPosition == null) dragFromPosition = from
        dragToPosition = to
        onItemDragged(from, to)
        recyclerView.adapter?.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /** A picked-up cell is raised above the others; its elevation is kept in a tag for clearView. */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        val itemView = viewHolder?.itemView ?: return
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            itemView.setTag(R.id.item_drag_original_translation_z, itemView.translationZ)
            itemView.translationZ = itemView.translationZ + 8f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView
        // Restore elevation only if the tag holds one, then clear the tag so a recycled view
        // carries no stale value.
        val prevTranslationZ = itemView.getTag(
                R.id.item_drag_original_translation_z) as? Float
        if (prevTranslationZ != null) {
            ViewInsetsHelper.setTranslationZ(itemView, prevTranslationZ)
        }
        itemView.setTag(R.id.item_drag_original_translation_z, null)
        itemView.translationX = 0f
        itemView.translationY = 0f

        // Tracking is reset before notifying, so the drop callback runs with no drag recorded.
        dragFromPosition = null
        dragToPosition = null

        onItemDropped()
    }
}
