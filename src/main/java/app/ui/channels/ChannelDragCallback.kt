package app.ui.channels

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.view2.ViewInsetsHelper
import com.obrezo.app.R

class ChannelDragCallback(private val onItemDragged: (Int, Int) -> Unit,
                          private val onItemDropped: () -> Unit) : ItemTouchHelper.Callback() {
    private var dragFromPosition: Int? = null
    private var dragToPosition: Int? = null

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
